/*
 * Edits one color slot with three 0 to 255 gauges for red, green and blue. show must run before
 * the form is displayed, because it records the key being edited and loads that slot's name and
 * components. Save stores a new Color built from the gauge values. Both Save and Back return to
 * the color list, which then redraws its swatches.
 */
package calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

class EditColorScreen extends Form implements CommandListener, Constants {

  private Command cmdSave = new Command(Constants.SAVE, Command.OK, 1);
  private Command cmdBack = new Command(Constants.BACK, Command.BACK, 1);
  private int colorKey;
  private Gauge gR;
  private Gauge gG;
  private Gauge gB;

  EditColorScreen() {
    super("");
    addCommand(cmdSave);
    addCommand(cmdBack);
    setCommandListener(this);

    gR = new Gauge("R (красный)", true, 255, 0);
    gG = new Gauge("G (зеленый)", true, 255, 0);
    gB = new Gauge("B (синий)", true, 255, 0);
    append(gR);
    append(gG);
    append(gB);
  }

  void show(int colorKey) {
    this.colorKey = colorKey;
    Color color = ColorName.all[colorKey].color;
    gR.setValue(color.r);
    gG.setValue(color.g);
    gB.setValue(color.b);
    setTitle(ColorName.all[colorKey].name);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == cmdSave) {
      // The gauge range keeps every component within 0 to 255, which matches the one byte per
      // component that Settings writes.
      ColorName.all[colorKey].color = new Color(gR.getValue(), gG.getValue(), gB.getValue());
    }
    CalendarMIDlet.showColors();
  }

}
