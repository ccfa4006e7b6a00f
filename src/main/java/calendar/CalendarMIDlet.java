/*
 * Holds the single MIDlet instance and every screen, and switches the display between them through
 * static methods the screens call. The constructor loads saved settings before building the
 * calendar and text screens, so the first month image uses the restored font and colors. The font,
 * color list and color editor screens are created on first use and then reused. Each show method
 * refreshes its screen before making it current, and quitting saves settings before notifying
 * destruction.
 */
package calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CalendarMIDlet extends MIDlet {

  private static CalendarMIDlet instance;
  private static CalendarScreen scrCalendar;
  private static TextScreen scrText;
  private static FontScreen scrFont;
  private static ColorsScreen scrColors;
  private static EditColorScreen scrEditColor;

  public CalendarMIDlet() {
    instance = this;
    // Must run before the screens are built, because CalendarScreen renders its month image in its
    // constructor with the current font and colors.
    Settings.load();
    scrCalendar = new CalendarScreen();
    scrText = new TextScreen();
  }

  public void startApp() {
    showCalendar();
  }

  static void showCalendar() {
    scrCalendar.show();
    Display.getDisplay(instance).setCurrent(scrCalendar);
  }

  static void showText(String date, String text) {
    scrText.show(date, text);
    Display.getDisplay(instance).setCurrent(scrText);
  }

  static void showFont() {
    if (scrFont == null)
      scrFont = new FontScreen();
    scrFont.show();
    Display.getDisplay(instance).setCurrent(scrFont);
  }

  static void showColors() {
    if (scrColors == null)
      scrColors = new ColorsScreen();
    scrColors.show();
    Display.getDisplay(instance).setCurrent(scrColors);
  }

  static void showEditColor(int colorKey) {
    if (scrEditColor == null)
      scrEditColor = new EditColorScreen();
    scrEditColor.show(colorKey);
    Display.getDisplay(instance).setCurrent(scrEditColor);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }

  static void quitApp() {
    Settings.save();
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
  }

}
