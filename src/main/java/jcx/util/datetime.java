/*
 * Date and time helpers built on compact digit strings and ints: eight-digit Gregorian yyyymmdd
 * and shorter ROC forms whose year is the Gregorian year minus 1911, converted by adding or
 * subtracting 19110000. getToday packs the current date as a ROC int, and getYear, getMonth and
 * getDate split such values by digit count. getToday(String) and getTime(String) format the
 * current date and time from those pieces. dateAdd and subDays1 move dates into Gregorian form,
 * compute through Calendar or Date, and map the results back, relying on check and convert for
 * validation and conversion.
 */
package jcx.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class datetime
{
	/**
	 * Goes through the string overload, so 1130305 gives 113.
	 */
	public static int getYear(int tempiEr)
	{
		return Integer.parseInt(getYear(tempiEr + ""));
	}

	/**
	 * Splits by digit count, taking the leading 1 to 4 digits as the year for lengths 5 to 8. For
	 * example, "1130305" gives "113" and "20240305" gives "2024"; any other length gives "0".
	 */
	public static String getYear(String tempSEr)
	{
		String year = "0";
		if (tempSEr.length() == 5)
		{
			year = tempSEr.substring(0, 1);
		}
		else if (tempSEr.length() == 6)
		{
			year = tempSEr.substring(0, 2);
		}
		else if (tempSEr.length() == 7)
		{
			year = tempSEr.substring(0, 3);
		}
		else if (tempSEr.length() == 8)
		{
			year = tempSEr.substring(0, 4);
		}
		return year;
	}

	/**
	 * Date.getYear counts from 1900, so subtracting 110000 leaves the ROC year in the top digits:
	 * 5 March 2024 packs as 1240305, minus 110000 gives 1130305.
	 */
	public static int getToday()
	{
		Date dateObj = new Date();
		return( (dateObj.getYear() * 10000) + ((dateObj.getMonth() + 1) * 100) +
			   dateObj.getDate() - 110000);
	}

	/**
	 * Format codes use yy for the ROC year, YY for the last two Gregorian digits and YYYY for the
	 * full Gregorian year, with zero-padded month and day; an unrecognized code returns "0".
	 */
	public static String getToday(String dateOrder)
	{
		String dateStr = "0";
		int todayInt = getToday();
		int year = getYear(todayInt);
		int month = getMonth(todayInt);
		int day = getDate(todayInt);
		String year1 = "";
		String year2 = "";
		String year3 = "";
		year1 = String.valueOf(year);
		// ROC 113 plus 1911 is 2024, and its last two characters give "24".
		year2 = String.valueOf(year + 1911).substring(String.valueOf(year + 1911).length() - 2);
		year3 = String.valueOf(year + 1911);
		String month1 = "";
		if (month < 10)
		{
			month1 = "0" + String.valueOf(month);
		}
		else
		{
			month1 = "" + month;
		}
		String date1 = "";
		if (day < 10)
		{
			date1 = "0" + String.valueOf(day);
		}
		else
		{
			date1 = "" + day;
		}
		if (dateOrder.equals("yy/mm/dd"))
		{
			dateStr = year1 + "/" + month1 + "/" + date1;
		}
		else if (dateOrder.equals("mm/dd/yy"))
		{
			dateStr = month1 + "/" + date1 + "/" + year1;
		}
		else if (dateOrder.equals("yymmdd"))
		{
			dateStr = year1 + month1 + date1;
		}
		else if (dateOrder.equals("mmddyy"))
		{
			dateStr = month1 + date1 + year1;
		}
		else if (dateOrder.equals("yymm"))
		{
			dateStr = year1 + month1;
		}
		else if (dateOrder.equals("yy/mm"))
		{
			dateStr = year1 + "/" + month1;
		}
		else if (dateOrder.equals("mmdd"))
		{
			dateStr = month1 + date1;
		}
		else if (dateOrder.equals("YYYY/mm/dd"))
		{
			dateStr = year3 + "/" + month1 + "/" + date1;
		}
		else if (dateOrder.equals("mm/dd/YYYY"))
		{
			dateStr = month1 + "/" + date1 + "/" + year3;
		}
		else if (dateOrder.equals("YYYYmmdd"))
		{
			dateStr = year3 + month1 + date1;
		}
		else if (dateOrder.equals("mmddYYYY"))
		{
			dateStr = month1 + date1 + year3;
		}
		else if (dateOrder.equals("YY/mm/dd"))
		{
			dateStr = year2 + "/" + month1 + "/" + date1;
		}
		else if (dateOrder.equals("mm/dd/YY"))
		{
			dateStr = month1 + "/" + date1 + "/" + year2;
		}
		else if (dateOrder.equals("YYmmdd"))
		{
			dateStr = year2 + month1 + date1;
		}
		else if (dateOrder.equals("mmddYY"))
		{
			dateStr = month1 + date1 + year2;
		}
		else if (dateOrder.equals("YY,mm,dd"))
		{
			dateStr = year2 + "," + month1 + "," + date1;
		}
		else if (dateOrder.equals("mm,dd,YY"))
		{
			dateStr = month1 + "," + date1 + "," + year2;
		}
		else if (dateOrder.equals("YYmm"))
		{
			dateStr = year2 + month1;
		}
		else if (dateOrder.equals("YY/mm"))
		{
			dateStr = year2 + "/" + month1;
		}
		else if (dateOrder.equals("YYYYmm"))
		{
			dateStr = year3 + month1;
		}
		else if (dateOrder.equals("YYYY/mm"))
		{
			dateStr = year3 + "/" + month1;
		}
		return(dateStr);
	}

	public static int getDate(int tempiEr)
	{
		return Integer.parseInt(getDate(tempiEr + ""));
	}

	/**
	 * Takes the last two digits as the day for lengths 5 to 8, so "1130305" gives "05"; other
	 * lengths give "0".
	 */
	public static String getDate(String tempSEr)
	{
		String date = "0";
		if (tempSEr.length() == 5)
		{
			date = (tempSEr.substring(3, 5));
		}
		else if (tempSEr.length() == 6)
		{
			date = (tempSEr.substring(4, 6));
		}
		else if (tempSEr.length() == 7)
		{
			date = (tempSEr.substring(5, 7));
		}
		else if (tempSEr.length() == 8)
		{
			date = (tempSEr.substring(6, 8));
		}
		return date;
	}

	/**
	 * The first argument is passed on as the unit, not a date. This adds add_count of that unit
	 * (y, m, w or d) to today's ROC yymmdd and returns ROC form, so ("d", 1) targets tomorrow.
	 */
	public static String dateAdd( String sDate, int add_count) {
		return dateAdd( datetime.getToday( "yymmdd"), sDate, add_count);
	}

	/**
	 * 將日期(民國年或西元年)依單位 y/m/w/d 加上指定數量
	 * @param sDate String 日期
	 * @param s3 String 單位
	 * @param i3 int 數量
	 * @return String 與輸入同格式的日期，無效時為 "0"
	 */
	public static String dateAdd( String sDate,String s3,int i3)
	{
		String mark = "0";
		sDate = sDate.trim();
		boolean rocD = false;
		// Any length other than 8 must pass check.isRocDay and is lifted to Gregorian by adding
		// 19110000, so "1130305" becomes 20240305. Eight-digit input must pass check.isACDay, and
		// a rejected date returns "0".
		if (sDate.length() != 8)
		{
			if (check.isRocDay(sDate))
			{
				//是民国年的
				rocD = true;
				sDate = (Integer.parseInt(sDate) + 19110000) + "";
			}
			else
			{
				return mark;
			}
		}
		else if (!check.isACDay(sDate))
		{
			return mark;
		}
		int iSDate = Integer.parseInt(sDate);
		int iiYear = datetime.getYear(iSDate);
		int iiMon = datetime.getMonth(iSDate);
		int iiDate = datetime.getDate(iSDate);
		// The calendar keeps the current time of day, but only its date fields are read back.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, iiYear);
		calendar.set(Calendar.MONTH, iiMon - 1);
		calendar.set(Calendar.DAY_OF_MONTH, iiDate);
		if (s3.equals("y"))
		{
			calendar.add(Calendar.YEAR, i3);
		}
		else if (s3.equals("m"))
		{
			// Calendar clamps the day when the target month is shorter: 20240131 plus one month
			// gives 20240229.
			calendar.add(Calendar.MONTH, i3);
		}
		else if (s3.equals("w"))
		{
			calendar.add(Calendar.DATE, i3 * 7);
		}
		else if (s3.equals("d"))
		{
			calendar.add(Calendar.DATE, i3);
		}
		else
		{
			return mark;
		}
		// Packs the date back to yyyymmdd, then subtracts 19110000 again for ROC input so the
		// result matches the input's form.
		mark = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 +
			calendar.get(Calendar.DATE) + "";
		if (rocD)
		{
			mark = (Integer.parseInt(mark) - 19110000) + ""; //changed to ROC year format
		}
		return mark;
	}

	private static int getTime()
	{
		Date tmpSDate = new Date();
		// getTimezoneOffset is UTC minus local time in minutes, so adding it in hours gives the
		// UTC hour, and adding 8 gives UTC+8; 20:00 UTC becomes 28 and wraps to 4. The result
		// packs as HHMMSS, so 04:07:09 gives 40709.
		int hour = tmpSDate.getHours() + tmpSDate.getTimezoneOffset() / 60 + 8;
		if (hour > 23)
		{
			hour = hour - 24;
		}
		return( (hour * 10000) + (tmpSDate.getMinutes() * 100) + tmpSDate.getSeconds());
	}


	/**
	 * Uses the same year codes as getToday(String) and adds h, m and s for zero-padded hour,
	 * minute and second in UTC+8; an unrecognized option returns "0".
	 */
	public static String getTime(String option)
	{
		String dateStr = "0";
		int todayInt = getToday();
		int timeInt = getTime();
		int year = getYear(todayInt);
		int month = getMonth(todayInt);
		int day = getDate(todayInt);
		String timeStr = String.valueOf(timeInt);
		// Left-pads the packed time to six digits, so 40709 becomes "040709" before it is split
		// into fields.
		for (int i = timeStr.length(); i < 6; i++)
		{
			timeStr = "0" + timeStr;
		}
		int hour = 0;
		int minute = 0;
		int second = 0;
		String year1 = "";
		String year2 = "";
		String year3 = "";
		String month1 = "";
		String date1 = "";
		String hour1 = "";
		String minute1 = "";
		String second1 = "";
		String hour12Str = "";
		int ifPM = 0;
		if (timeStr.length() == 6)
		{
			hour = Integer.parseInt(timeStr.substring(0, 2));
			minute = Integer.parseInt(timeStr.substring(2, 4));
			second = Integer.parseInt(timeStr.substring(4, 6));
			year1 = String.valueOf(year);
			year2 = String.valueOf(year + 1911).substring(String.valueOf(year + 1911).length() - 2);
			year3 = String.valueOf(year + 1911);
			if (month < 10)
			{
				month1 = "0" + String.valueOf(month);
			}
			else
			{
				month1 = String.valueOf(month);
			}
			if (day < 10)
			{
				date1 = "0" + String.valueOf(day);
			}
			else
			{
				date1 = String.valueOf(day);
			}
			if (hour < 10)
			{
				hour1 = "0" + String.valueOf(hour);
			}
			else
			{
				hour1 = String.valueOf(hour);
			}
			if (minute < 10)
			{
				minute1 = "0" + String.valueOf(minute);
			}
			else
			{
				minute1 = String.valueOf(minute);
			}
			if (second < 10)
			{
				second1 = "0" + String.valueOf(second);
			}
			else
			{
				second1 = String.valueOf(second);
			}
			// Only hours above 12 take the PM form with the hour minus 12, so 15 gives "PM 03點".
			if (hour > 12)
			{
				ifPM = 1;
				if ( (hour - 12) < 10)
				{
					hour12Str = "0" + String.valueOf(hour - 12);
				}
				else
				{
					hour12Str = String.valueOf(hour - 12);
				}
			}
			if (option.equals("hms"))
			{
				dateStr = hour1 + minute1 + second1;
			}
			else if (option.equals("h:m:s"))
			{
				dateStr = hour1 + ":" + minute1 + ":" + second1;
			}
			else if (option.equals("h點m分s秒"))
			{
				dateStr = hour1 + "點" + minute1 + "分" + second1 + "秒";
			}
			else if (option.equals("pm/am h點m分s秒"))
			{
				if (ifPM == 0)
				{
					dateStr = "AM " + hour1 + "點" + minute1 + "分" + second1 + "秒";
				}
				else
				{
					dateStr = "PM " + hour12Str + "點" + minute1 + "分" + second1 + "秒";
				}
			}
			else if (option.equals("yy/mm/dd h:m:s"))
			{
				dateStr = year1 + "/" + month1 + "/" + date1 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
			else if (option.equals("yymmdd hms"))
			{
				dateStr = year1 + month1 + date1 + " " + hour1 + minute1 + second1;
			}
			else if (option.equals("YY/mm/dd h:m:s"))
			{
				dateStr = year2 + "/" + month1 + "/" + date1 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
			else if (option.equals("YYYY/mm/dd h:m:s"))
			{
				dateStr = year3 + "/" + month1 + "/" + date1 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
			else if (option.equals("YYYYmmdd hms"))
			{
				dateStr = year3 + month1 + date1 + " " + hour1 + minute1 + second1;
			}
			else if (option.equals("mm/dd/yy h:m:s"))
			{
				dateStr = month1 + "/" + date1 + "/" + year1 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
			else if (option.equals("mm/dd/YY h:m:s"))
			{
				dateStr = month1 + "/" + date1 + "/" + year2 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
			else if (option.equals("mm/dd/YYYY h:m:s"))
			{
				dateStr = month1 + "/" + date1 + "/" + year3 + " " + hour1 + ":" + minute1 + ":" +
					second1;
			}
		}
		return(dateStr);
	}

	/**
	 * <p>Method Name: </p>
	 * <p>取得兩日期間的相差天數</p>
	 * <p>Description: </p>
	 * <p>取得兩日期間的相差天數</p>
	 * @param tempS1
	 * @param tempS2
	 * @return int
	 */
	public static int subDays1(String tempS1, String tempS2)
	{
		int date33 = 0;
		int date4 = 0;
		int date5 = 0;
		int date6 = 0;
		int date7 = 0;
		int date8 = 0;

		// Dates that check.isRocDay rejects are passed through convert.ac2roc first. Any value not
		// eight characters long is then treated as ROC and lifted by 19110000, and "-1" or a
		// non-number gives 0.
		if (!check.isRocDay(tempS1))
		{
			tempS1 = convert.ac2roc(tempS1);
		}
		if (!check.isRocDay(tempS2))
		{
			tempS2 = convert.ac2roc(tempS2);
		}

		if (tempS1.length() != 8)
		{
			try
			{
				if (tempS1.equals("-1"))
				{
					return 0;
				}
				tempS1 = String.valueOf(Integer.parseInt(tempS1) + 19110000);
			}
			catch (NumberFormatException tempE)
			{
				return 0;
			}
		}
		if (tempS2.length() != 8)
		{
			try
			{
				if (tempS2.equals("-1"))
				{
					return 0;
				}
				tempS2 = String.valueOf(Integer.parseInt(tempS2) + 19110000);

			}
			catch (NumberFormatException tempE)
			{
				return 0;
			}
		}

		Integer.parseInt(tempS1);
		Integer.parseInt(tempS2);
		// Both dates must pass check.isACDay, else the result is 0. The deprecated Date
		// constructor wants the year minus 1900 and a zero-based month.
		if (check.isACDay(tempS1))
		{
			date33 = Integer.parseInt(tempS1.substring(0, 4));
			date33 = date33 - 1900;
			date4 = Integer.parseInt(tempS1.substring(4, 6));
			date4 = date4 - 1; //原月分
			date5 = Integer.parseInt(tempS1.substring(6));
		}
		else
		{
			return 0;
		}
		if (check.isACDay(tempS2))
		{
			date6 = Integer.parseInt(tempS2.substring(0, 4));
			date6 = date6 - 1900;
			date7 = Integer.parseInt(tempS2.substring(4, 6));
			date7 = date7 - 1;
			date8 = Integer.parseInt(tempS2.substring(6));
		}
		else
		{
			return 0;
		}

		Date dateObj1 = new Date(date33, date4, date5);
		Date dateObj2 = new Date(date6, date7, date8);
		// The result is the first date minus the second, in whole days between local midnights,
		// truncated toward zero: 20240305 and 20240301 give 4, and swapped they give -4.
		return( (int) ( ( (dateObj1 .getTime() - dateObj2.getTime()) / (24 * 3600 * 1000)) * 1));
	}

	/**
	 * <p>Method Name: </p>
	 * <p>取得目前的年月日</p>
	 * <p>Description: </p>
	 * <p>取得目前的年月日</p>
	 * @return String
	 */
	public static String getToday1()
	{
		// Locale.TAIWAN only shapes the calendar; DateFormat.getDateInstance formats with the
		// default style and the JVM's default locale.
		Calendar today = new GregorianCalendar(Locale.TAIWAN);
		Date t = today.getTime();
		DateFormat df = DateFormat.getDateInstance();
		return df.format(t);
	}

	public static int getMonth(int tempiEr)
	{
		return Integer.parseInt(getMonth(tempiEr + ""));
	}

	/**
	 * Takes the two digits before the day, so "1130305" gives "03" and "90305" gives "03"; lengths
	 * outside 5 to 8 give "0".
	 */
	public static String getMonth(String tempSEr)
	{
		String month = "0";
		if (tempSEr.length() == 5)
		{
			month = (tempSEr.substring(1, 3));
		}

		else if (tempSEr.length() == 6)
		{
			month = (tempSEr.substring(2, 4));
		}
		else if (tempSEr.length() == 7)
		{
			month = (tempSEr.substring(3, 5));
		}
		else if (tempSEr.length() == 8)
		{
			month = (tempSEr.substring(4, 6));
		}
		return month;
	}

	/**
	 * <p>Method Name: </p>
	 * <p>取得指定日期是星期幾</p>
	 * <p>Description: </p>
	 * <p>取得指定日期是星期幾</p>
	 * @param tempS YYYYMMDD || YYMMDD
	 * @return int   0:SUNDAY 1:MONDAY 2:TUESDAY 3:WEDNESDAY 4:THURSDAY 5:FRIDAY 6:SATURDAY, -1:格式錯誤
	 */
	public static int getDayOfWeek(String tempS)
	{
		int yearT = 0;
		int monthT = 0;
		int dateT = 0;
		// Six-character input goes through convert.roc2ac. Anything not eight characters after
		// that returns -1, and non-digit eight-character input throws NumberFormatException from
		// parseInt.
		if (tempS.length() == 6)
		{
			tempS = convert.roc2ac(tempS);
		}

		if (tempS.length() != 8)
		{
			return -1;
		}
		yearT = Integer.parseInt(tempS.substring(0, 4));
		yearT -= 1900;
		monthT = Integer.parseInt(tempS.substring(4, 6));
		monthT--;
		dateT = Integer.parseInt(tempS.substring(6, 8));
		Date dateObj1 = new Date(yearT, monthT, dateT);
		// getDay counts from Sunday as 0, so 20240305, a Tuesday, gives 2.
		return dateObj1.getDay();
	}

}
