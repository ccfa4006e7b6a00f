/*
 * Lets the user choose the small, medium or large system font, listed in FontSize.all order, so a
 * list position equals FontSize.index. show preselects the current size. Choosing an entry applies
 * it and returns to the calendar, whose show redraws at the new size; Back returns without change.
 */
package calendar;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class FontScreen extends List implements CommandListener, Constants {

  private Command cmdBack = new Command(BACK, Command.BACK, 1);

  FontScreen() {
    super("Шрифт", Choice.IMPLICIT);
    addCommand(cmdBack);
    setCommandListener(this);
    for (int i = 0; i < FontSize.all.length; i++) {
      append(FontSize.all[i].name, null);
    }
  }

  void show() {
    setSelectedIndex(FontSize.get(Fonts.getFont()).index, true);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command != cmdBack)
      Fonts.setFont(FontSize.get(getSelectedIndex()));
    CalendarMIDlet.showCalendar();
  }

}
