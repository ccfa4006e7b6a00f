package calendar;

import java.util.Calendar;
import java.util.Date;

class CalendarUtil {

  /**
   * m counts months from 1, as the callers do; Calendar counts them from 0.
   */
  static Calendar getCalendar(int d, int m, int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, m - 1);
    calendar.set(Calendar.DATE, d);
    return calendar;
  }

  static Calendar getCalendar(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar;
  }

}
