/*
 * Shows a day's date as the title and its text as the only form item. show removes the previous
 * item before appending, so repeated visits do not pile up text. The only command, Back, returns
 * to the calendar.
 */
package calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class TextScreen extends Form implements CommandListener {

  private Command cmdBack =
          new Command(Constants.BACK,
                  Command.BACK, 1);

  TextScreen() {
    super("");
    addCommand(cmdBack);
    setCommandListener(this);
  }

  void show(String date, String text) {
    setTitle(date);
    if (size() > 0) {
      delete(0);
    }
    append(text);
  }

  public void commandAction(Command command, Displayable displayable) {
    CalendarMIDlet.showCalendar();
  }

}
