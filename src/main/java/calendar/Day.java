/*
 * Models one calendar day: its number, month, Monday-first weekday from 1 to 7, fast key, holiday
 * key and accumulated text. The constructor derives the weekday from the platform Calendar, marks
 * Sundays as holidays, and marks Wednesdays and Fridays as ordinary fast days. addText and
 * addHoliday then add more text. getText joins the text with a sentence for the fast kind, and
 * hasText tells drawing code whether to underline the day.
 */
package calendar;

import java.util.Calendar;

public class Day implements Constants {

  private String text = "";
  final int d;
  final int m;
  final int weekDay;
  int fast = NO_FAST;
  int holiday;
  boolean now = false;

  Day(int d, int m, int year) {
    this.d = d;
    this.m = m;
    // Any value not matched falls to Sunday, giving SU = 7, which CalendarScreen uses to place the
    // day in the last column.
    switch (CalendarUtil.getCalendar(d, m, year).get(Calendar.DAY_OF_WEEK)) {
      case Calendar.MONDAY:
        weekDay = MO;
        break;
      case Calendar.TUESDAY:
        weekDay = TU;
        break;
      case Calendar.WEDNESDAY:
        weekDay = WE;
        break;
      case Calendar.THURSDAY:
        weekDay = TH;
        break;
      case Calendar.FRIDAY:
        weekDay = FR;
        break;
      case Calendar.SATURDAY:
        weekDay = SA;
        break;
      default:
        weekDay = SU;
    }

    if (weekDay == SU) {
      holiday = HOLIDAY;
    }

    // пятница и среда - постные дни
    fast = ((weekDay == WE) || (weekDay == FR)) ? FAST : NO_FAST;
  }

  boolean hasText() {
    // A fast day counts as having text even when text is empty, because getText will still report
    // the fast.
    return text.length() > 0 || fast != NO_FAST;
  }

  String getText() {
    String fastText = "";
    // пост
    switch (fast) {
      case FAST:
        fastText = "Постный день";
        break;
      case STRICT_FAST:
        fastText = "Строгий пост";
        break;
      case FAST_NO_MEAT:
        fastText = "Пища без мяса";
        break;
    }
    String result = text;
    // The separator is added only when both parts exist. Text "X" on a FAST day gives "X. Постный
    // день", and empty text gives only the fast sentence.
    if (text.length() > 0 && fastText.length() > 0) {
      result += ". ";
    }
    result += fastText;
    return result;
  }

  void addText(String text) {
    if (this.text.length() == 0)
      this.text = text;
    else {
      // Text in which the marker word appears after its first character is placed before earlier
      // entries; all other text is appended.
      if (text.indexOf("двунадесятый") > 0)
        this.text = text + ". " + this.text; // в начале
      else
        this.text += ". " + text;            // в конец
    }
  }

  void addHoliday(String text) {
    addText(text);
    holiday = HOLIDAY;
  }
}
