/*
 * Holds the current font and the line metrics shared by all drawing code. The static block selects
 * the medium size, so the metrics are valid before any screen draws. setFont recomputes both
 * cached fonts and both metrics together.
 */
package calendar;

import javax.microedition.lcdui.Font;

class Fonts implements Constants {

  private static Font font, fontUnderlined;
  private static int lineHeight, baseline;

  static {
    setFont(FontSize.get(1));
  }

  static void setFont(FontSize fontSize) {
    int size = fontSize.size;
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
    fontUnderlined = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, size);
    // Four margins are added to the line height and two to the baseline, which leaves two pixels
    // above and below the text. For example, a font height of 16 gives a line height of 20.
    lineHeight = font.getHeight() + MARGIN * 4;
    baseline = font.getBaselinePosition() + 2 * MARGIN;
  }

  static Font getFont() {
    return font;
  }

  static Font getFont(boolean bold, boolean underlined) {
    if (!bold) {
      return underlined ? fontUnderlined : font;
    }
    // Plain and underlined fonts are cached, but a bold font is fetched on every call.
    int style = 0;
    if (bold) { style |= Font.STYLE_BOLD; }
    if (underlined) style |= Font.STYLE_UNDERLINED;
    return Font.getFont(Font.FACE_SYSTEM, style, font.getSize());
  }

  static int getLineHeight() {
    return lineHeight;
  }

  static int getBaseline() {
    return baseline;
  }

}
