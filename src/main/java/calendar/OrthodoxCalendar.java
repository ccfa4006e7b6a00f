/*
 * Builds a per-year Orthodox church calendar in which each Day of the twelve Months carries texts,
 * a holiday level, a fast level and a "now" flag. getMonth creates an OrthodoxCalendar the first
 * time a year is asked for and caches it in a static table, so each year is computed once. The
 * constructor builds the months, indexes them from 1 in YEAR, fills their Day arrays and then
 * marks fixed feasts, fasts and the movable cycle around Easter. Every later walk moves through
 * the calendar with getNextDay/getPrevDay and compares Day references, so it works only on the Day
 * objects stored in the month arrays.
 */
package calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class OrthodoxCalendar
implements Constants
{

	/**
	 * Read once when the class loads; getCurrentMonth and the "now" flag both use this instant,
	 * not the time of the call.
	 */
	static private Date currentDate = new Date();
	/**
	 * Cache from Integer year to its computed OrthodoxCalendar, filled lazily by getMonth and
	 * never cleared.
	 */
	static private Hashtable YEARS = new Hashtable();
	final private int year;


	final private Month JAN;
	final private Month FEB;
	final private Month MAR;
	final private Month APR;
	final private Month MAY;
	final private Month JUN;
	final private Month JUL;
	final private Month AUG;
	final private Month SEP;
	final private Month OCT;
	final private Month NOV;
	final private Month DEC;


	/**
	 * Index 0 is null so that months are addressed 1..12, matching Month ids and Day.m.
	 */
	final private Month[] YEAR;


	/**
	 * Returns null for a month outside 1..12; otherwise the calendar for the year is built on the
	 * first request and reused afterwards.
	 */
	static Month getMonth(int year, int month)
	{
		if(month < 1 || month > 12) return null;
		Integer key = new Integer(year);
		OrthodoxCalendar calendar = (OrthodoxCalendar) YEARS.get(key);
		if(calendar == null) YEARS.put( key, calendar = new OrthodoxCalendar(year) );
		return calendar.YEAR[month];
	}


	static Month getCurrentMonth()
	{
		Calendar calendar = CalendarUtil.getCalendar(currentDate);
		return getMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
	}


	private OrthodoxCalendar(int calendarYear)
	{
		this.year = calendarYear;

		this.JAN = new Month(calendarYear, 1, "Январь", 31);
		this.FEB = new Month(calendarYear, 2, "Февраль",  isLeap(calendarYear)? 29:28);
		this.MAR = new Month(calendarYear, 3, "Март", 31);
		this.APR = new Month(calendarYear, 4, "Апрель", 30);
		this.MAY = new Month(calendarYear, 5, "Май", 31);
		this.JUN = new Month(calendarYear, 6, "Июнь", 30);
		this.JUL = new Month(calendarYear, 7, "Июль", 31);
		this.AUG = new Month(calendarYear, 8, "Август", 31);
		this.SEP = new Month(calendarYear, 9, "Сентябрь", 30);
		this.OCT = new Month(calendarYear, 10, "Октябрь", 31);
		this.NOV = new Month(calendarYear, 11, "Ноябрь", 30);
		this.DEC = new Month(calendarYear, 12, "Декабрь", 31);

		this.YEAR = new Month[] { null, JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC };

		// Must run after YEAR is assigned, because computeYear and the holiday setup index months
		// through it.
		computeYear(calendarYear);
	}


	/**
	 * Decides leap years by asking the Calendar for the weekdays of Feb 28 and Mar 1: if they are
	 * consecutive (1..7 wrapping 7 to 1), no Feb 29 lies between them. For 2023, 3 then 4 gives
	 * false; for 2024, 4 then 6 gives true.
	 */
	private boolean isLeap(int calendarYear)
	{
		Calendar calendar = CalendarUtil.getCalendar(28, 2, calendarYear);
		int d1 = calendar.get( Calendar.DAY_OF_WEEK );

		calendar = CalendarUtil.getCalendar(1, 3, calendarYear);
		int d2 = calendar.get( Calendar.DAY_OF_WEEK );
		if( (d1==2 && d2==3) || (d1==3 && d2==4) || (d1==4 && d2==5) ||
				(d1==5 && d2==6) || (d1==6 && d2==7) || (d1==7 && d2==1) || (d1==1 && d2==2) ) return false;
		else return true;
	}


	/**
	 * After the last day of December it wraps to January 1 of this same year object, so the
	 * Nativity fast walk from November also marks this year's early January days.
	 */
	private Day getNextDay( Day day )
	{
		if( day.d < YEAR[ day.m ].maxDay ) return YEAR[ day.m ].days[ day.d + 1 ];
		else return YEAR[ day.m==12? 1:day.m+1 ].days[ 1 ];
	}


	/**
	 * Steps back across month ends using the previous month's maxDay.
	 */
	private Day getPrevDay( Day day )
	{
		if( day.d > 1 ) return YEAR[ day.m ].days[ day.d - 1 ];
		else
		{
			Month month = YEAR[ day.m - 1 ];
			return month.days[ month.maxDay ];
		}
	}



	/**
	 * Computes Easter by the Julian rule and moves it to the civil date by adding 13 days. For
	 * 2024: n = 205 % 30 = 25, i = 160 % 7 = 6, n+i = 31 gives April 22, plus 13 is 35, which
	 * overflows April's 30 days to May 5.
	 */
	private Day getEaster(int year)
	{
		int n=19*(year % 19)+15;
		if(n > 30) n = n % 30;     //фаза луны
		int i=(2*(year % 4)+4*(year % 7)+6*n+6) % 7;    //коррекция

		int d, m;
		if(n+i > 10) // если пасха приходится на апрель
		{
			d = n + i - 9;
			m = APR.id;
		}
		else // если пасха приходится на март
		{
			d=n+i+22;
			m = MAR.id;
		}
		d = d + 13; //переход на н.с.
		int maxDay = m==MAR.id ? 31:30;
		if(d>maxDay)
		{
			d = d - maxDay;
			m = m + 1;
		}

		// The returned Day is a fresh object, not the one stored in the month; callers look it up
		// by d and m.
		return new Day(d, m, year);
	}


	private void computeYear( int calendarYear )
	{
		for(int m = 1; m <= 12; m++) //counting monthly days
		{
			Month month = YEAR[m];
			// Sized maxDay+1 so days[d] is indexed by the day of the month; slot 0 stays empty.
			month.days = new Day[month.maxDay+1];
			for(int d = 1; d <= month.maxDay; d++)
			{
				month.days[ d ] = new Day(d, m, calendarYear);
			}
		}
		// Holidays need the filled days arrays, so this comes last.
		setHolidaysFasts();
	}


	private void setHolidaysFasts()
	{
		// фиксированные праздники
		final String GOSPODEN = "Господне";
		// JANUARY
		JAN.days[7].addText("Рождество Христово (двунадесятый)"); JAN.days[7].holiday = BIG_HOLIDAY;
		JAN.days[14].addHoliday("Обрезание "+GOSPODEN+" (великий)");
		JAN.days[19].addHoliday("Крещение "+GOSPODEN+" (двунадесятый)");

	    // APRIL
		//Благовещение задаётся в конце, после расчёта Пасхи.

		// MAY
		MAY.days[21].addHoliday("Апостола и евангелиста Иоанна Богослова");
		MAY.days[22].addHoliday("Святителя Николая, архиепископа Мир Ликийских, чудотворца");

		// JULY
		JUL.days[12].addHoliday("Святых перв. апостолов Петра и Павла (великий)");

		// AUGUST
		AUG.days[19].addHoliday("Преображение "+GOSPODEN+" (двунадесятый)");
		AUG.days[28].addHoliday("Успение Пресвятой Богородицы (двунадесятый)");

		// SEPTEMBER
		SEP.days[11].addHoliday("Усекновение главы Иоанна Предтечи (великий)");
		SEP.days[21].addHoliday("Рождество Пресвятой Богородицы (двунадесятый)");
		SEP.days[27].addHoliday("Воздвижение Креста Господня (двунадесятый)");

		// OCTOBER
		OCT.days[9].addHoliday("Апостола и евангелиста Иоанна Богослова");
		OCT.days[14].addHoliday("Покров Пресвятой Богородицы (великий)");

		// DECEMBER
		DEC.days[4].addHoliday("Введение во храм Пресвятой Богородицы (двунадесятый)");
		DEC.days[19].addHoliday("Святителя Николая, архиепископа Мир Ликийских, чудотворца");


		Day day;

		// Дмитриевская родительская суббота - ближайшая суббота не позже 7 ноября
		for(day = NOV.days[7]; day.weekDay!=SA; day = getPrevDay(day));
		day.addText( "Дмитриевская родительская суббота" );
		day.holiday = POMIN;


		Calendar calendar = CalendarUtil.getCalendar(currentDate);
		// Only the calendar of the year containing currentDate gets a day flagged as today.
		if(calendar.get( Calendar.YEAR ) == year)
		{
			int m = calendar.get( Calendar.MONTH ) + 1; // месяцы в Calendar считаются с 0
			int d = calendar.get( Calendar.DATE );
			YEAR[m].days[d].now = true;
		}

		// ПОСТЫ

		int[] fasts = {FAST, FAST, FAST, STRICT_FAST, FAST, STRICT_FAST, FAST, FAST};
		day = NOV.days[28];
		day.addText("Начало Рождественского поста");
		// The loop ends on the reference of January 6, reached through the December-to-January
		// wrap, and leaves it for the strict Christmas Eve setting below.
		while( day!=JAN.days[6] )
		{
			day.fast = fasts[day.weekDay];
			day = getNextDay(day);
		}
		day.addText("Рождественский сочельник");
		day.fast = STRICT_FAST;

		// ->Рождество
		day = getNextDay(day);
		// These two feast days were set by weekday in the loop; here they are forced to FAST after
		// it.
		DEC.days[4].fast = FAST;
		DEC.days[19].fast = FAST;
		// January 7 through 17 become fast-free; January 18 is then set strict.
		while( day != JAN.days[18] )
		{
			day.fast = NO_FAST;
			day = getNextDay(day);
		}
		day.addText("Крещенский сочельник");
		day.fast = STRICT_FAST;
		JAN.days[19].fast = NO_FAST;
		/////////////////КОНЕЦ РОЖДЕСТВЕНСКОГО ПОСТА/////////////////

		day = AUG.days[14];
		day.addText("Начало Успенского поста");
		// Marks August 14..27 strict; August 28 is left as it was.
		while( day != AUG.days[28] )
		{
			day.fast = STRICT_FAST;
			day = getNextDay(day);
		}
		AUG.days[19].fast = FAST;


		SEP.days[11].fast = STRICT_FAST; // постный день
		SEP.days[27].fast = STRICT_FAST; // постный день
		/////////////////КОНЕЦ УСПЕНСКОГО ПОСТА/////////////////

		// EASTER ARRANGING
		Day easter = getEaster(year);
		// Fetches the stored Day so the marks land on the calendar and reference comparisons keep
		// working.
		day = YEAR[easter.m].days[easter.d];
		day.addText("Воскресение Христово. Пасха");
		day.holiday = BIG_HOLIDAY;

		final Day dayEaster = day; /////////////////CAPITAL: EASTER SUNDAY/////////////////

		// Страстная седмица - назад от Пасхи
		boolean passion = false;
		String[] passionWeekDays = {
				"Великий Понедельник",
				"Великий Вторник",
				"Великая Среда",
				"Великий Четверг. Тайная Вечеря",
				"Великая Пятница. Распятие Христа",
				"Великая Суббота. Сошествие Христа во ад"
		};

		// Walks back six days from Easter, Saturday to Monday, taking the matching label from
		// passionWeekDays.
		for(int i = 6; i > 0; i--)
		{
			day = getPrevDay(day);
			day.fast = STRICT_FAST;
			day.addText(passionWeekDays[i - 1]);
			// Remembers whether the Annunciation falls in Passion Week so its fast is not relaxed
			// later.
			if( day == APR.days[7] ) passion = true;
		}

		// Вербное воскресенье
		day = getPrevDay(day);
		day.fast = FAST;
		day.addText("Вход Господень в Иерусалим (двунадесятый)"); //Вербник
		////////////////PASSION WEEK/////////////////

		// недели Великого поста
		String[] lentSundays = {
				"Неделя 5-я Великого поста, прп. Марии Египетской",
				"Неделя 4-я Великого поста, прп. Иоанна Лествичника",
				"Неделя 3-я Великого поста, Крестопоклонная",
				"Неделя 2-я Великого поста, свт. Григория Паламы, архиеп. Солунского",
				"Торжество Православия"
		};

		// Each pass walks seven days back and stops on a Sunday; the first step of pass 0 is the
		// Saturday before Palm Sunday, and passes 2..4 label their Saturdays as parent Saturdays
		// of weeks 4, 3 and 2.
		for(int week = 0; week < 5; week++)
		{
			for(int i=7; i>0; i--)
			{
				day = getPrevDay(day);
				day.fast = STRICT_FAST;
				if(week==0 && i==7) // Лазарева суббота
					day.addHoliday( "Лазарева суббота" );
				if(week>1 && week<5 && i==7) // "allsaints' parent suturdays"
				{
					day.addText("Вселенская родительская суббота "+(6-week)+"-й недели Великого поста");
					day.holiday=POMIN;
				}
			}
			day.addText(lentSundays[week]);
		}

		// первая седмица Великого поста
		for(int i = 6; i > 0; i--)
		{
			day = getPrevDay(day);
			day.fast = STRICT_FAST;
			if(i == 1) day.addText("Начало Великого поста");
		}

		// СЫРНАЯ СЕДМИЦА
		for(int i=7; i>0; i--)
		{
			day = getPrevDay(day);
			day.fast = FAST_NO_MEAT;
			if(i == 1) day.addText("Седмица сырная");
			if(i == 7) day.addText("Воспоминание Адамова изгнания. Прощеное воскресенье");
		}

		// мясопустная седмица
		for(int i=8; i>0; i--)
		{
			day = getPrevDay(day);
			if(i == 8) day.addText("Неделя о Страшном Суде");
			else if(i==7)
			{
				day.addText("Вселенская родительская суббота");
				day.holiday = POMIN;
			}
		}

		day.addText("Неделя о блудном сыне");
		for(int i=7; i>0; i--)
		{
			day = getPrevDay(day);
			day.fast = NO_FAST;
		}

		day.addText("Неделя о мытаре и фарисее");
		// Only moves back one more week to reach the Zacchaeus Sunday.
		for(int i=7; i>0; i--)day = getPrevDay(day);

		day.addText("Неделя о Закхее-мытаре");

		// The forward walk restarts from the stored Easter Day.
		day = dayEaster;
		// Светлая седмица
		for(int i=0; i<7; i++)
		{
			day = getNextDay(day);
			day.fast = NO_FAST;
		}
		day.addText("Неделя 2-я по Пасхе (Антипасха). Воспоминание уверения ап. Фомы");
		for(int i=0; i<7; i++)
		{
			day = getNextDay(day);
			// i == 1 is the Tuesday after Antipascha.
			if(i==1)
			{
				day.addText("Радоница");
				day.holiday = POMIN;
			}

		}

		day.addText("Неделя 3-я по Пасхе, святых жен-мироносиц");
		for(int i=0; i<7; i++) day = getNextDay(day);

		day.addText("Неделя 4-я по Пасхе, о расслабленном");
		for(int i=0; i<7; i++) day = getNextDay(day);

		day.addText("Неделя 5-я по Пасхе, о самарянке");
		for(int i=0; i<7; i++) day = getNextDay(day);

		day.addText("Неделя 6-я по Пасхе, о слепом");
		for(int i=0; i<7; i++)
		{
			day = getNextDay(day);
			// i == 3 is the Thursday, the fortieth day counted from Easter.
			if(i==3) day.addHoliday("Вознесение Господне (двунадесятый)");
		}

		day.addText("Неделя 7-я по Пасхе, свв. отцев I Вселенского Собора");
		for(int i=0; i<7; i++)
		{
			day = getNextDay(day);
			// i == 5 is the Saturday before Pentecost; the POMIN level is set only if no other
			// level is there.
			if(i==5)
			{
				day.addText("Троицкая родительская суббота");
				if(day.holiday==0)day.holiday = POMIN;
			}
		}
		// After the seven weeks of steps the walk stands on the Sunday 49 days after Easter.
		day.addText("Пятидесятница. День Святой Троицы (двунадесятый)");
		day.holiday = BIG_HOLIDAY;

		for(int i=0; i<7; i++)
		{
			day = getNextDay(day);
			day.fast = NO_FAST;
			if(i==0) day.addHoliday("День Святого Духа");
		}

		day.addText("Неделя 1-я по Пятидесятнице, всех святых");
		// Peter's fast starts on the Monday after All Saints Sunday, saved before the walk moves
		// on.
		final Day dayPeterFast = getNextDay(day);

		for(int i=0; i<7; i++) day = getNextDay(day);
		day.addText("Неделя 2-я по Пятидесятнице, всех святых, в земле Российской просиявших");

		/////////////////ПЕТРОВ ПОСТ/////////////////
		// Apostol Peter
		day = dayPeterFast;
		day.addText("Начало Петрова поста");
		// Stops before July 12, which stays as it was.
		while( day != JUL.days[12] )
		{
			day.fast = fasts[day.weekDay];
			day = getNextDay(day);
		}

		// JULY
		day = JUL.days[7];
		day.addHoliday("Рождество Иоанна Предтечи (великий)");
		// Within the fast, a strict day is eased to FAST; a fast-free day is left untouched.
		if(day.fast != NO_FAST) day.fast = FAST;

		// APRIL
		day = APR.days[7];
		day.addText("Благовещение Пресвятой Богородицы (двунадесятый)");
		// Keeps BIG_HOLIDAY if April 7 is Easter itself.
		if(day.holiday != BIG_HOLIDAY) day.holiday = HOLIDAY;
		// Eased to FAST only outside Passion Week and only when the day is already fasting.
		if(!passion && day.fast != NO_FAST) day.fast = FAST;

		// FEBRUARY
		day = FEB.days[15];
		day.addText("Сретение "+GOSPODEN+" (двунадесятый)");
		day.holiday = HOLIDAY;

		// MAY
		day = MAY.days[9];
		// Keeps any higher level already set on May 9.
		if(day.holiday == 0)day.holiday = POMIN;
		day.addText("Поминовение усопших воинов");

		// Собор новомучеников - воскресенье, ближайшее к 7 февраля
		day = FEB.days[7];
		// Walks back for MO to WE and forward otherwise, so the move is at most three days.
		if( day.weekDay==MO || day.weekDay==TU || day.weekDay==WE ) for(; day.weekDay!=SU; day = getPrevDay(day));
		else for(; day.weekDay!=SU; day = getNextDay(day));
		// For example a Thursday February 7 moves forward to Sunday February 10.
		day.addText("Собор новомучеников и исповедников Российских");
	}


}
