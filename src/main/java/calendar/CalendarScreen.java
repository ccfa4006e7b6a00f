/*
 * Draws one month as a grid of day cells with a movable selection, changes month when the
 * selection crosses a month edge, and offers commands for day info, font and colors. The inner
 * MonthScreen lays out the cells and pre-renders the header and all days into an off-screen image.
 * paint only copies that image, shifted up when the selected cell would fall below the screen, and
 * outlines the selected cell. show rebuilds the image so that font or color changes made on other
 * screens appear.
 */
package calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class CalendarScreen extends Canvas implements CommandListener, Constants {

  private Command cmdExit,
          cmdText,
          cmdFont,
          cmdColors;

  private int width,
          height,
          cellWidth,
          maxX;
  private MonthScreen screen;
  private int selectedDay = 1;
  private final int DAYS_IN_WEEK = 7;

  CalendarScreen() {
    width = getWidth();
    height = getHeight();
    // Integer division drops the remainder; for example a width of 176 gives cellWidth 25 and maxX
    // 175, leaving one unused pixel at the right.
    cellWidth = width / DAYS_IN_WEEK;
    maxX = cellWidth * DAYS_IN_WEEK;
    cmdText =
            new Command("Инфо",
                    Command.SCREEN, 1);
    cmdFont =
            new Command("Шрифт",
                    Command.SCREEN, 2);
    cmdColors = new Command("Цвета", Command.SCREEN, 3);
    cmdExit =
            new Command("Выход",
                    Command.EXIT, 4);
    setCommandListener(this);

    Month month = OrthodoxCalendar.getCurrentMonth();
    screen = new MonthScreen(month);

    // Days are read from index 1 upward. If no day is marked as today, the selection stays on day
    // 1.
    for (int d = 1; d < screen.month.days.length; d++) {
      if (screen.month.days[d].now) {
        selectedDay = d;
        break;
      }
    }

    addCommand(cmdExit);
    addCommand(cmdText);
    addCommand(cmdFont);
    addCommand(cmdColors);
    repaint();
  }

  void show() {
    screen.build();
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == cmdExit) {
      CalendarMIDlet.quitApp();
    } else if (command == cmdText) {
      Day day = screen.month.days[selectedDay];
      // Pads day and month to two digits, so day 5 of month 3 becomes "05.03." followed by the
      // year.
      String date = twoDigits(day.d) + "." + twoDigits(screen.month.id) + "." + screen.month.year;
      CalendarMIDlet.showText(date, day.getText());
    } else if (command == cmdFont) {
      CalendarMIDlet.showFont();
    } else if (command == cmdColors) {
      CalendarMIDlet.showColors();
    }
  }

  private class Cell {

    int x, y;

    Cell(int x, int y) {
      this.x = x;
      this.y = y;
    }
  }

  private class MonthScreen {

    Cell cells[];
    Month month;
    Image image;

    MonthScreen(Month month) {
      this.month = month;
      build();
    }

    void build() {
      buildCells();

      // Seven lines hold the header plus up to six week rows. For example, a 31-day month whose
      // first day is Sunday starts in the last column and ends on the sixth row.
      image = Image.createImage(width, 7 * Fonts.getLineHeight());

      Graphics g = image.getGraphics();
      GraphicsUtil.setColor(g, BACKGROUND);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      g.setFont(Fonts.getFont());

      int x;
      GraphicsUtil.setColor(g, FOREGROUND);
      g.drawString(month.name, MARGIN, Fonts.getBaseline(), g.LEFT | g.BASELINE);
      String year = String.valueOf(month.year);
      x = width - Fonts.getFont().stringWidth(year) - MARGIN;
      g.drawString(year, x, Fonts.getBaseline(), g.LEFT | g.BASELINE);
      for (int d = 1; d < cells.length; d++) {
        paintCell(g, d);
      }

    }

    void buildCells() {
      int x, y = Fonts.getLineHeight();
      // Monday-first weekday numbering puts day 1 in column weekDay - 1, so Monday is column 0 and
      // Sunday column 6.
      x = cellWidth * (month.days[1].weekDay - 1);
      cells = new Cell[month.days.length];
      for (int i = 1; i < month.days.length; i++) {
        cells[i] = new Cell(x, y);
        x += cellWidth;
        // Wraps after the Sunday column. With cellWidth 25, x goes from 150 to 175, which reaches
        // maxX and starts the next row at x 0.
        if (x >= maxX) {
          y += Fonts.getLineHeight();
          x = 0;
        }
      }
    }

    void paintCell(Graphics g, int d) {
      Cell cell = cells[d];
      Day day = month.days[d];
      GraphicsUtil.setCellBackground(g, day);
      g.fillRect(cell.x, cell.y, cellWidth, Fonts.getLineHeight());
      // Today is drawn bold, and days with text or a fast are underlined.
      g.setFont(Fonts.getFont(day.now, day.hasText()));
      GraphicsUtil.setCellForeground(g, day);
      g.drawString(String.valueOf(day.d), cell.x + cellWidth / 2, cell.y + Fonts.getBaseline(), g.HCENTER | g.BASELINE);
    }
  }

  protected void paint(Graphics g) {
    GraphicsUtil.setColor(g, BACKGROUND);
    g.fillRect(0, 0, width, height);
    int startY = 0;
    Cell cellSelectedDay = screen.cells[selectedDay];
    // When the selected cell's bottom is below the screen, startY becomes negative so that the
    // cell's bottom meets the screen's bottom. For example, height 160, cell y 150 and line height
    // 20 give startY -10.
    if (cellSelectedDay.y + Fonts.getLineHeight() > height) {
      startY = height - cellSelectedDay.y - Fonts.getLineHeight();
    }
    g.drawImage(screen.image, 0, startY, g.TOP | g.LEFT);

    GraphicsUtil.setColor(g, SELECTED);
    // One pixel is subtracted because drawRect covers width + 1 by height + 1 pixels.
    g.drawRect(cellSelectedDay.x, startY + cellSelectedDay.y, cellWidth - 1, Fonts.getLineHeight() - 1);
  }

  private String twoDigits(int digit) {
    return (digit < 10 ? "0" : "") + digit;
  }

  private MonthScreen getMonthScreen(int year, int month) {
    return new MonthScreen(OrthodoxCalendar.getMonth(year, month));
  }

  private void previousMonth() {
    // Month 1 wraps to month 12 of the previous year; nextMonth mirrors this for month 12.
    if (screen.month.id == 1) {
      screen = getMonthScreen(screen.month.year - 1, 12);
    } else {
      screen = getMonthScreen(screen.month.year, screen.month.id - 1);
    }
  }

  private void nextMonth() {
    if (screen.month.id == 12) {
      screen = getMonthScreen(screen.month.year + 1, 1);
    } else {
      screen = getMonthScreen(screen.month.year, screen.month.id + 1);
    }
  }

  protected void keyReleased(int keyCode) {
    int gameAction = getGameAction(keyCode);
    // Stepping back from day 1 moves to the last day of the previous month, and stepping forward
    // from maxDay moves to day 1 of the next month.
    if (gameAction == LEFT || keyCode == KEY_NUM4) {
      selectedDay--;
      if (selectedDay < 1) {
        previousMonth();
        selectedDay = screen.month.maxDay;
      }
    } else if (gameAction == RIGHT || keyCode == KEY_NUM6) {
      selectedDay++;
      if (selectedDay > screen.month.maxDay) {
        nextMonth();
        selectedDay = 1;
      }
    } else if (gameAction == UP || keyCode == KEY_NUM2) {
      // The weekday is captured before the month may change, so the selection stays on the same
      // weekday. Going up from day 3 gives -4, so the previous month is loaded and the search
      // walks back from its last day to the latest day with that weekday.
      int weekDay = screen.month.days[selectedDay].weekDay;
      selectedDay -= DAYS_IN_WEEK;

      if (selectedDay < 1) {
        previousMonth();
        selectedDay = screen.month.maxDay;
        while (screen.month.days[selectedDay].weekDay != weekDay) {
          selectedDay--;
        }
      }
    } else if (gameAction == DOWN || keyCode == KEY_NUM8) {
      int weekDay = screen.month.days[selectedDay].weekDay;
      selectedDay += DAYS_IN_WEEK;
      if (selectedDay > screen.month.maxDay) {
        nextMonth();
        selectedDay = 1;
        // Going down past the end selects the first day in the next month that has the remembered
        // weekday; every weekday occurs within the first seven days, so the loop ends.
        while (screen.month.days[selectedDay].weekDay != weekDay) {
          selectedDay++;
        }
      }
    }
    // Repaints after every key release, including keys that change nothing.
    repaint();
  }

}
