package calendar;

class ColorName implements Constants {

  /**
   * Indexed by the colour keys in Constants. Settings stores the entries in this array order.
   */
  static ColorName all[] = new ColorName[8];
  Color color;
  String name;

  ColorName(String name, Color color) {
    this.name = name;
    this.color = color;
  }
  static {
    // A day's fast value is one of these three keys or NO_FAST, the background's, so it picks
    // its background.
    all[FAST] = new ColorName("Пост", new Color(0xcc, 0xcc, 0xff));
    all[STRICT_FAST] = new ColorName("Строгий пост", new Color(0xff, 0xff, 0x99));
    all[FAST_NO_MEAT] = new ColorName("Без мяса", new Color(0xcc, 0xff, 0xff));

    all[POMIN] = new ColorName("Помин. усопш.", new Color(0, 0, 0xff));
    all[HOLIDAY] = new ColorName("Праздник", new Color(0xff, 0, 0));
    all[BACKGROUND] = new ColorName("Фон", new Color(0xff, 0xff, 0xff));
    all[FOREGROUND] = new ColorName("Шрифт", new Color(0, 0, 0));
    all[SELECTED] = new ColorName("Выбран. день", new Color(0, 0, 0));
  }

}
