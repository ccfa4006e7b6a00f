/*
 * Shared keys and labels. Keys 0 to 7 index ColorName.all and also mark a day's fast and holiday
 * state; NO_HOLIDAY and BIG_HOLIDAY lie outside that range and are markers only.
 */
package calendar;

interface Constants {
  int FAST = 0,
              STRICT_FAST = 1,
              FAST_NO_MEAT = 2,
              POMIN = 3,
              HOLIDAY = 4,
              SELECTED = 5,
              BACKGROUND = 6,
              FOREGROUND = 7;

  int NO_HOLIDAY  = 8,
              BIG_HOLIDAY = 9;

  /**
   * A day with no fast therefore gets the plain background color as its cell fill.
   */
  int NO_FAST = BACKGROUND;

  int MO = 1,
              TU = 2,
              WE = 3,
              TH = 4,
              FR = 5,
              SA = 6,
              SU = 7;

  int MARGIN = 1,
              BORDER = 1;

  String BACK = "Назад",
              SAVE = "Сохранить",
              FONT = "Шрифт",
              COLORS = "Цвета";
}
