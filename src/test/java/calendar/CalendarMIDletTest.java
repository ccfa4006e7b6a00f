/*
 * Drives the calendar MIDlet end to end inside MicroEmulator's headless phone. Each test works the
 * screens through helpers that fire a screen's command by its label, pick a list row or press a
 * key, and then wait in settle until the phone's event thread has handled the action. The display
 * field belongs to the running MIDlet and must be fetched again after a restart. Font and colour
 * state is static and shared with the MIDlet, so tests read it directly and put the font back
 * after each test.
 */
package calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Each test starts CalendarMIDlet in MicroEmulator's headless phone, with its in-memory record
 * store, and works the screens by their commands and keys.
 */
public class CalendarMIDletTest implements Constants {

  /**
   * Matches the title of the info screen, zero-padded, so the seventh of January reads "07.01."
   * followed by the year.
   */
  private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
  private DisplayAccess display;
  /**
   * Set on the phone's event thread and polled from the test thread, hence volatile.
   */
  private volatile boolean settled;

  @Before
  public void start() throws Exception {
    // The system class loader gives the MIDlet the same static Fonts and ColorName the test reads.
    Headless.main(new String[] {"--appclassloader", "system", "calendar.CalendarMIDlet"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    // Lets the start-up screen become current before any test looks at it.
    settle();
  }

  /**
   * A phone starts a MIDlet with fresh classes, so the next test starts with the default font.
   */
  @After
  public void defaultFont() {
    // Index 1 is the default; index 0 gives a small font and index 2 a large one.
    Fonts.setFont(FontSize.get(1));
  }

  @Test
  public void startShowsTodayInThisMonth() throws Exception {
    assertTrue(current() instanceof CalendarScreen);
    assertEquals(format.format(Calendar.getInstance().getTime()), info()[0]);
  }

  @Test
  public void keysCrossDaysWeeksMonthsAndYears() throws Exception {
    // Each RIGHT press moves one day, so the loop ends with the first day of the next year
    // selected.
    Calendar day = Calendar.getInstance();
    int year = day.get(Calendar.YEAR);
    Canvas canvas = (Canvas) current();
    while (day.get(Calendar.YEAR) == year) {
      key(canvas.getKeyCode(Canvas.RIGHT));
      day.add(Calendar.DATE, 1);
    }
    // Keys 4 and 6 step a day back and forward, DOWN and 2 a week down and up: 31.12 plus seven
    // days is 07.01, and two weeks up from 14.01 is 31.12 again.
    key(Canvas.KEY_NUM4);
    assertEquals("31.12." + year, info()[0]);
    key(Canvas.KEY_NUM6);
    assertEquals("01.01." + (year + 1), info()[0]);
    key(Canvas.KEY_NUM4);
    key(canvas.getKeyCode(Canvas.DOWN));
    assertEquals("07.01." + (year + 1), info()[0]);
    key(canvas.getKeyCode(Canvas.DOWN));
    assertEquals("14.01." + (year + 1), info()[0]);
    key(Canvas.KEY_NUM2);
    key(Canvas.KEY_NUM2);
    assertEquals("31.12." + year, info()[0]);
  }

  @Test
  public void infoShowsTheSelectedDaysText() throws Exception {
    Calendar day = Calendar.getInstance();
    int year = day.get(Calendar.YEAR) + 1;
    // Steps a day at a time with key 6 until the shadow Calendar reaches day 7 of next year.
    while (day.get(Calendar.YEAR) != year || day.get(Calendar.DAY_OF_YEAR) != 7) {
      key(Canvas.KEY_NUM6);
      day.add(Calendar.DATE, 1);
    }
    String[] info = info();
    assertEquals("07.01." + year, info[0]);
    // Only the start is checked, so later parts of the day's text don't matter.
    assertTrue(info[1], info[1].startsWith("Рождество Христово (двунадесятый)"));
    assertTrue(current() instanceof CalendarScreen);
  }

  @Test
  public void fontSizeIsChosenOrKept() throws Exception {
    command(FONT);
    select(0);
    assertEquals(Font.SIZE_SMALL, Fonts.getFont().getSize());
    // The shown screen must draw exactly like a fresh one built with the small font.
    assertArrayEquals(pixels(new CalendarScreen()), pixels((CalendarScreen) current()));
    command(FONT);
    List list = (List) current();
    // Reopening the list selects the current size; changing the row and leaving by BACK must not
    // apply it.
    assertEquals(0, list.getSelectedIndex());
    list.setSelectedIndex(2, true);
    command(BACK);
    assertEquals(Font.SIZE_SMALL, Fonts.getFont().getSize());
  }

  @Test
  public void colourIsEditedSavedOrDropped() throws Exception {
    command(COLORS);
    Color before = ColorName.all[HOLIDAY].color;
    select(HOLIDAY);
    Form editor = (Form) current();
    assertEquals("Праздник", editor.getTitle());
    // Gauges 0, 1 and 2 hold red, green and blue, so gauge 1 starts at the colour's green.
    assertEquals(before.g, ((Gauge) editor.get(1)).getValue());
    setGauges(1, 2, 3);
    command(SAVE);
    Color saved = ColorName.all[HOLIDAY].color;
    assertEquals(0x010203, saved.r << 16 | saved.g << 8 | saved.b);
    int[] swatch = new int[1];
    ((List) current()).getImage(HOLIDAY).getRGB(swatch, 0, 1, 5, 5, 1, 1);
    // The mask drops the alpha byte that getRGB returns with each pixel.
    assertEquals(0x010203, swatch[0] & 0xffffff);
    select(HOLIDAY);
    setGauges(200, 200, 200);
    command(BACK);
    // Identity, not equality: BACK must leave the saved Color object in place.
    assertTrue(ColorName.all[HOLIDAY].color == saved);
  }

  @Test
  public void exitSavesWhatTheNextStartLoads() throws Exception {
    command(FONT);
    select(2);
    command(COLORS);
    select(FOREGROUND);
    setGauges(10, 20, 30);
    command(SAVE);
    command(BACK);
    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
    command("Выход");
    // A different current MIDlet shows the exit command ended the first one.
    assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);

    // A new start on a phone has fresh classes: only the record store remembers.
    Fonts.setFont(FontSize.get(1));
    // Reset to black so a green of 20 after the restart can only come from the record store.
    ColorName.all[FOREGROUND].color = new Color(0, 0, 0);
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    // The restarted MIDlet has its own display.
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    settle();
    assertTrue(current() instanceof CalendarScreen);
    // Row 2 chosen before the exit gives the large size.
    assertEquals(Font.SIZE_LARGE, Fonts.getFont().getSize());
    assertEquals(20, ColorName.all[FOREGROUND].color.g);
  }

  @Test
  public void shortSettingsRecordLoadsTheWholeColoursOnly() throws Exception {
    int secondRed = ColorName.all[1].color.r;
    RecordStore store = RecordStore.openRecordStore("calendar", true);
    // Byte 0 is the font index and bytes 1 to 3 the first colour's red, green and blue; bytes 4
    // and 5 are too few for the second colour.
    store.addRecord(new byte[] {0, 1, 2, 3, 4, 5}, 0, 6);
    store.closeRecordStore();
    Settings.load();
    assertEquals(Font.SIZE_SMALL, Fonts.getFont().getSize());
    assertEquals(3, ColorName.all[0].color.b);
    assertEquals(secondRed, ColorName.all[1].color.r);
  }

  /**
   * What the calendar screen shows.
   */
  private static int[] pixels(CalendarScreen screen) {
    int width = screen.getWidth(), height = screen.getHeight();
    // A mutable off-screen image the size of the screen, so paint can be called without the phone
    // drawing.
    Image image = Image.createImage(width, height);
    screen.paint(image.getGraphics());
    int[] pixels = new int[width * height];
    image.getRGB(pixels, 0, width, 0, 0, width, height);
    return pixels;
  }

  private Displayable current() {
    return display.getCurrent();
  }

  /**
   * Waits until the phone's event queue has run what came before, or the MIDlet has gone.
   */
  private void settle() throws InterruptedException {
    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
    settled = false;
    // The callback runs only after the events queued before it.
    display.getDisplay().callSerially(() -> settled = true);
    // Polls for up to 500 times 10 ms, five seconds, and stops early when the MIDlet changes,
    // since after an exit the callback may never run; it returns without failing either way.
    for (int i = 0; i < 500 && !settled && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
      Thread.sleep(10);
    }
  }

  private void key(int keyCode) throws InterruptedException {
    // A press followed by a release, as a phone's key sends.
    display.keyPressed(keyCode);
    display.keyReleased(keyCode);
    settle();
  }

  private void command(String label) throws Exception {
    Displayable screen = current();
    // getCommands is not public, so it is reached by reflection; the first command with the label
    // wins.
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    for (Object command : (Vector) getCommands.invoke(screen)) {
      if (((Command) command).getLabel().equals(label)) {
        display.commandAction((Command) command, screen);
        settle();
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + screen);
  }

  private void select(int row) throws InterruptedException {
    List list = (List) current();
    list.setSelectedIndex(row, true);
    // setSelectedIndex fires no command, so the select action a phone's select key sends is fired
    // here.
    display.commandAction(List.SELECT_COMMAND, list);
    settle();
  }

  private void setGauges(int r, int g, int b) {
    Form editor = (Form) current();
    ((Gauge) editor.get(0)).setValue(r);
    ((Gauge) editor.get(1)).setValue(g);
    ((Gauge) editor.get(2)).setValue(b);
  }

  /**
   * Инфо, then Назад: the text screen's title and text.
   */
  private String[] info() throws Exception {
    // Needs the text screen to be a Form whose first item is a StringItem, and returns by BACK so
    // callers go on from the calendar.
    command("Инфо");
    Form text = (Form) current();
    String[] info = {text.getTitle(), ((StringItem) text.get(0)).getText()};
    command(BACK);
    return info;
  }

}
