/*
 * Lists every color slot by name with a swatch, in ColorName.all order, so a list index equals its
 * color key. Selecting an entry opens the editor for that key, and Back returns to the calendar.
 * show resets every entry, so swatches reflect colors just edited.
 */
package calendar;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class ColorsScreen extends List implements CommandListener, Constants {

  private Command cmdBack;

  ColorsScreen() {
    super("Цвета", Choice.IMPLICIT);
    for (int i = 0; i < ColorName.all.length; i++) {
      append(ColorName.all[i].name, ColorName.all[i].color.getImage());
    }
    cmdBack = new Command(BACK, Command.BACK, 1);
    addCommand(cmdBack);
    setCommandListener(this);
  }

  void show() {
    for (int i = 0; i < ColorName.all.length; i++) {
      set(i, ColorName.all[i].name, ColorName.all[i].color.getImage());
    }
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == cmdBack)
      CalendarMIDlet.showCalendar();
    else
      CalendarMIDlet.showEditColor(getSelectedIndex());
  }

}
