package calendar;

import javax.microedition.lcdui.Image;

class Color implements Constants {

  int r, g, b;

  Color(int r, int g, int b) {
    this.r = r;
    this.g = g;
    this.b = b;
  }

  /**
   * A square swatch one calendar line high, framed BORDER pixels wide in black so that a white
   * swatch stays visible on a white list. An RGB image is immutable, as List.set wants it.
   */
  Image getImage() {
    int size = Fonts.getLineHeight();
    int rgb[] = new int[size * size];
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        boolean frame = x < BORDER || y < BORDER || x >= size - BORDER || y >= size - BORDER;
        rgb[y * size + x] = frame ? 0 : (r << 16) | (g << 8) | b;
      }
    }
    return Image.createRGBImage(rgb, size, size, false);
  }

}
