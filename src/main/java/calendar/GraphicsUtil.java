/*
 * Picks drawing colors from ColorName.all by key. A cell background uses the holiday color on big
 * holidays and otherwise the day's fast key, which is the background for non-fast days. Text uses
 * the holiday or commemoration color, or the background color on big holidays, and otherwise the
 * text color.
 */
package calendar;

import javax.microedition.lcdui.Graphics;

class GraphicsUtil implements Constants {

  static void setCellBackground(Graphics g, Day day) {
    setColor(g, BACKGROUND);
    if (day.holiday == BIG_HOLIDAY) {
      setColor(g, HOLIDAY);
    } else {
      setColor(g, day.fast);
    }
  }

  static void setCellForeground(Graphics g, Day day) {
    setColor(g, FOREGROUND);
    if (day.holiday == HOLIDAY) {
      setColor(g, HOLIDAY);
    } else if (day.holiday == POMIN) {
      setColor(g, POMIN);
    } else if (day.holiday == BIG_HOLIDAY) {
      setColor(g, BACKGROUND);
    }
  }

  static void setColor(Graphics g, int colorKey) {
    Color color = ColorName.all[colorKey].color;
    g.setColor(color.r, color.g, color.b);
  }

}
