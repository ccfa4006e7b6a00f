/*
 * Checks the days OrthodoxCalendar builds for a given year and 1-based month: holiday and fast
 * levels, the order of parts in a day's text, February's length and null for months outside 1 to
 * 12.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrthodoxCalendarTest implements Constants {

  /**
   * Month m counts from 1, and days is indexed by the day of the month itself.
   */
  private static Day day(int year, int m, int d) {
    return OrthodoxCalendar.getMonth(year, m).days[d];
  }

  @Test
  public void easterFallsOnItsOrthodoxDate() {
    // Each row is year, month and day.
    int[][] easters = {{2021, 5, 2}, {2024, 5, 5}, {2025, 4, 20}, {2026, 4, 12}};
    for (int i = 0; i < easters.length; i++) {
      Day easter = day(easters[i][0], easters[i][1], easters[i][2]);
      assertEquals(BIG_HOLIDAY, easter.holiday);
      assertEquals("Воскресение Христово. Пасха", easter.getText());
    }
  }

  @Test
  public void movableFeastsAndFastsHangOnEaster() {
    // Easter 2026 is on 12 April.
    assertEquals(FAST_NO_MEAT, day(2026, 2, 18).fast);
    assertTrue(day(2026, 2, 22).getText().indexOf("Прощеное воскресенье") >= 0);
    assertEquals(STRICT_FAST, day(2026, 2, 23).fast);
    assertEquals("Начало Великого поста. Строгий пост", day(2026, 2, 23).getText());
    assertEquals(FAST, day(2026, 4, 5).fast);
    assertEquals(STRICT_FAST, day(2026, 4, 10).fast);
    assertEquals(NO_FAST, day(2026, 4, 15).fast);
    assertEquals(NO_FAST, day(2026, 4, 17).fast);
    assertEquals(HOLIDAY, day(2026, 5, 21).holiday);
    assertEquals(BIG_HOLIDAY, day(2026, 5, 31).holiday);
  }

  @Test
  public void christmasFastIsStrictOnWednesdaysAndFridays() {
    // 28 November 2026 is a Saturday and 2 December a Wednesday; 6 January 2026 is a Tuesday.
    assertEquals(FAST, day(2026, 11, 28).fast);
    assertEquals(STRICT_FAST, day(2026, 12, 2).fast);
    assertEquals(FAST, day(2026, 12, 4).fast);
    assertEquals(STRICT_FAST, day(2026, 1, 6).fast);
    assertEquals(NO_FAST, day(2027, 1, 8).fast);
  }

  @Test
  public void annunciationKeepsTheStrictFastOnlyInPassionWeek() {
    // In 2026 the 7th of April is the Tuesday before Easter; in 2024 it is a Sunday five weeks
    // before the 5 May Easter.
    assertEquals(STRICT_FAST, day(2026, 4, 7).fast);
    assertEquals(FAST, day(2024, 4, 7).fast);
    assertEquals(HOLIDAY, day(2024, 4, 7).holiday);
  }

  @Test
  public void februaryHas29DaysInLeapYearsOnly() {
    assertEquals(29, OrthodoxCalendar.getMonth(2024, 2).maxDay);
    assertEquals(28, OrthodoxCalendar.getMonth(2023, 2).maxDay);
  }

  @Test
  public void twelveGreatFeastComesFirstAndTheFastLast() {
    // The feast part comes first, the week of the fast next and the fast level last, joined by ".
    // ".
    assertEquals("Благовещение Пресвятой Богородицы (двунадесятый). Неделя 3-я Великого поста, "
            + "Крестопоклонная. Постный день", day(2024, 4, 7).getText());
    assertEquals("Вознесение Господне (двунадесятый). Апостола и евангелиста Иоанна Богослова",
            day(2026, 5, 21).getText());
  }

  @Test
  public void monthOutOfRangeIsNull() {
    assertNull(OrthodoxCalendar.getMonth(2026, 0));
    assertNull(OrthodoxCalendar.getMonth(2026, 13));
  }

}
