/*
 * Holds one month's number, year, name and last day, together with its days, which are read from
 * index 1 upward.
 */
package calendar;

class Month {

  final int id, year, maxDay;
  final String name;

  Day days[];

  Month(int year, int id, String name, int maxDay) {
    this.year = year;
    this.id = id;
    this.name = name;
    this.maxDay = maxDay;
  }

}
