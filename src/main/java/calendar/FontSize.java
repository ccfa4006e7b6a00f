/*
 * Maps the three MIDP font sizes to list positions and display names. Each entry's index equals
 * its array position, so get(int) and the index field agree. get(Font) matches by size and returns
 * null when no entry matches.
 */
package calendar;

import javax.microedition.lcdui.Font;

class FontSize {

  static FontSize[] all = new FontSize[] {
    new FontSize(Font.SIZE_SMALL, 0, "Маленький"),
    new FontSize(Font.SIZE_MEDIUM, 1, "Средний"),
    new FontSize(Font.SIZE_LARGE, 2, "Большой")
  };
  int size;
  int index;
  String name;

  FontSize(int size, int index, String name) {
    this.size = size;
    this.index = index;
    this.name = name;
  }

  static FontSize get(int index) {
    return all[index];
  }

  static FontSize get(Font font) {
    for (int i = 0; i < all.length; i++) {
      if (all[i].size == font.getSize()) {
        return all[i];
      }
    }
    return null;
  }

}
