/*
 * Formats dates for display and parses compact timestamps. formatDate picks a java.text DateFormat
 * style for each locale string, with an extra capitalisation step for Italian. getShortDate builds
 * a Locale from the string after checking it against supportedLangs, and toShortForm writes a
 * fixed day/month hour:minute form. toDate reads a digit string into a Date using UTC, and the day
 * and month helpers map Calendar numbers to label strings. All methods are static and keep no
 * state, so they can be called in any order.
 */
package com.ibm.messagecenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class provides general methods for formatting/parsing dates.
 */  
public class IMCDateParser {

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDateParser.java, IMC_JAVA, einstein, eins_20040616b SID=1.15 modified 02/08/23 10:52:59 extracted 04/06/30 00:52:12";
public static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n5697-F64\n(C) Copyright Example Vendor 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


   /**
     * The languages that we know about are listed here.
	 */
	private final static String supportedLangs = "en_US de_DE fr_FR it_IT ja_JP ko_KR";

   /**
    * Format a date and return as a string.
	 * The format will depend on the locale; unknown locales
	 * are formatted as en_US.
	 *
    * @param date       The date to format
    * @param locale     The locale of the current user (en_US OR fr_FR etc.)
	 *
	 * @return the formatted string
	 */
	public static String formatDate(Date date, String locale)
		{
		// Uses the JVM's default time zone, so the same Date can show different clock times on
		// servers set up with different zones.
		return formatDate (date, locale, TimeZone.getDefault());
		}

	/**
	 * Each locale string is matched exactly and case-sensitively. en_US, de_DE, ja_JP and ko_KR
	 * get a MEDIUM date, fr_FR and it_IT get a LONG date, all have a SHORT time, and any other
	 * value falls back to en_US. A null locale makes equals throw NullPointerException, whereas
	 * getShortDate turns null into en_US.
	 */
	public static String formatDate(Date date, String locale, TimeZone zone)
		{
		DateFormat dateformat = null;
		Locale usLocale = null;
		String retstr = "";
      if (locale.equals("en_US"))
			{
			usLocale = new Locale ("en","US");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);
			}
		else if (locale.equals("fr_FR"))
			{
      usLocale = new Locale ("fr","FR");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.LONG, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);
			}
		else if (locale.equals("it_IT"))
			{
      usLocale = new Locale ("it","IT");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.LONG, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			// The character after the first space is upper-cased and spliced back in, so "a bc"
			// has its space at 1 and becomes "a " + "B" + "c". With no space, indexOf returns -1
			// and the first character is capitalised instead. If the character after the space is
			// itself a space, trim drops it from the result.
			String temp = dateformat.format(date);
			// capitalise the character following the first space
			int end_of_day_pos = temp.indexOf(" ");
			String day_adjusted = temp.substring(end_of_day_pos+1,end_of_day_pos+2).trim().toUpperCase();
			String first_half = temp.substring(0,end_of_day_pos+1);
			String remainder = temp.substring(end_of_day_pos+2,temp.length());
			retstr = first_half + day_adjusted + remainder;
			}
		else if (locale.equals("de_DE"))
			{
      usLocale = new Locale ("de","DE");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);

			}
		else if (locale.equals("ja_JP"))
			{
      usLocale = new Locale ("ja","JP");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);

			}
		else if (locale.equals("ko_KR"))
			{
      usLocale = new Locale ("ko","KR");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);
			}
		else
			{
			usLocale = new Locale ("en","US");
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
																									DateFormat.SHORT,
																									usLocale);
			dateformat.setTimeZone(zone);																				
			retstr = dateformat.format(date);
			}
		return retstr;
		}
		
   /**
	 * This method returns a string containing the date in full format
	 * as HH:mm EEE MMM d, yyyy.
	 *
    * @param date  The date to format
	 * @param zone The time zone in which to format the date.
	 *
	 * @return the formatted string
	 */
	public static String formatDate(Date date, TimeZone zone)
		{	
		// A SimpleDateFormat built from a pattern alone takes its day and month names from the JVM
		// default locale, not from any user locale, and HH is the 24-hour clock.
		DateFormat formatter = new SimpleDateFormat ("HH:mm EEE MMM d, yyyy");
		formatter.setTimeZone(zone);																				
		String formatted_date = formatter.format(date);	
		return (formatted_date);
		}

   /**
	 * This method returns a date/time in short format e.g. 
	 * 09/12 10:55 in the correct format for the locale,
    * e.g. en_US would be month/day.
	 */
	public static String getShortDate (Date theDate, String theLocale, TimeZone theZone)
	{
	DateFormat dateformat = null;
	Locale shortdateLocale = null;

	// A null theLocale makes length() throw, and the catch turns that into en_US. A value that
	// passes is split as two letters, one separator and then the rest, so "de_DE" gives language
	// "de" and country "DE".
	try
		{
		// indexOf is a substring test, so fragments such as "US_de" also pass; values shorter
		// than "en_US" take the default.
		if (theLocale.length() < 5 || (supportedLangs.indexOf (theLocale)) == -1)
			shortdateLocale = new Locale("en","US");
		else
			{
			String language = theLocale.substring(0,2);
			String country = theLocale.substring (3);
			shortdateLocale = new Locale (language, country);
			}
		} 
	catch (NullPointerException e) 
		{
		shortdateLocale = new Locale("en","US");
		}
	// SHORT for both the date and the time keeps the chosen locale's own field order, so en_US
	// puts the month before the day.
	dateformat = DateFormat.getDateTimeInstance (DateFormat.SHORT,
																							 DateFormat.SHORT,
																							 shortdateLocale);
	dateformat.setTimeZone (theZone);
	return (dateformat.format(theDate));
	}

	/**
	 * Numbers 1 to 7 follow Calendar.DAY_OF_WEEK, where Calendar.SUNDAY is 1, and each maps to a
	 * label string; any other value gives long_ukd.
	 */
	public static String longDay(int day)
   {
		String dayNumToText;
		if (day == 1) dayNumToText="long_sun";
		else if (day == 2) dayNumToText="long_mon";
		else if (day == 3) dayNumToText="long_tue";
	  else if (day == 4) dayNumToText="long_wed";
		else if (day == 5) dayNumToText="long_thu";
		else if (day == 6) dayNumToText="long_fri";
		else if (day == 7) dayNumToText="long_sat";
		else
			dayNumToText="long_ukd";
    return dayNumToText;
   }

	/**
	 * Numbers 0 to 11 follow Calendar.MONTH, so 0 is January, unlike the 1-based day numbers in
	 * longDay; any value outside that range gives long_ukm.
	 */
	public static String longMonth(int month)
	{
		String monthNumToText;
		if (month == 0) monthNumToText="long_jan";
		else if (month == 1) monthNumToText="long_feb";
		else if (month == 2) monthNumToText="long_mar";
	  else if (month == 3) monthNumToText="long_apr";
		else if (month == 4) monthNumToText="long_may";
		else if (month == 5) monthNumToText="long_jun";
		else if (month == 6) monthNumToText="long_jul";
		else if (month == 7) monthNumToText="long_aug";
		else if (month == 8) monthNumToText="long_sep";
	  else if (month == 9) monthNumToText="long_oct";
		else if (month == 10) monthNumToText="long_nov";
		else if (month == 11) monthNumToText="long_dec";
		else monthNumToText = "long_ukm";

		return monthNumToText;
	}

	/**
	 * Any value below 10, negatives included, gets a single leading zero, so 7 gives "07", -3
	 * gives "0-3" and 123 stays "123".
	 */
	public static String padDigit(int fourDigit) {
		if (fourDigit < 10) {
			return "0" + String.valueOf(fourDigit);
			} else {
			return String.valueOf (fourDigit);
		 }
		}
	
   /**
    * Uses the same 1-to-7 numbering as longDay but short_ labels; out-of-range values give
    * short_ukd.
    */
   public static String shortDay(int day)
   {
		String dayNumToText;
		if (day == 1) dayNumToText="short_sun";
		else if (day == 2) dayNumToText="short_mon";
		else if (day == 3) dayNumToText="short_tue";
	  else if (day == 4) dayNumToText="short_wed";
		else if (day == 5) dayNumToText="short_thu";
		else if (day == 6) dayNumToText="short_fri";
		else if (day == 7) dayNumToText="short_sat";
		else
			dayNumToText="short_ukd";
    return dayNumToText;
   }

	/**
	 * Uses the same 0-to-11 numbering as longMonth but short_ labels; out-of-range values give
	 * short_ukm.
	 */
	public static String shortMonth(int month)
	{
		String monthNumToText;
		if (month == 0) monthNumToText="short_jan";
		else if (month == 1) monthNumToText="short_feb";
		else if (month == 2) monthNumToText="short_mar";
	  else if (month == 3) monthNumToText="short_apr";
		else if (month == 4) monthNumToText="short_may";
		else if (month == 5) monthNumToText="short_jun";
		else if (month == 6) monthNumToText="short_jul";
		else if (month == 7) monthNumToText="short_aug";
		else if (month == 8) monthNumToText="short_sep";
	  else if (month == 9) monthNumToText="short_oct";
		else if (month == 10) monthNumToText="short_nov";
		else if (month == 11) monthNumToText="short_dec";
		else monthNumToText ="short_ukm";
		
		return monthNumToText;
	}   

	/**
	 * Expects eight digits for year, month and day, optionally followed by six more for hour,
	 * minute and second. A month of "06" becomes 5 because Calendar months start at 0. Non-digits
	 * raise NumberFormatException. A string shorter than eight characters, or longer than eight
	 * but shorter than fourteen, makes substring throw StringIndexOutOfBoundsException instead.
	 */
	public static Date toDate (String msection)
	throws NumberFormatException
	{
	    
		int theYear = 0;
		int theMonth = 0;
		int theDay = 0;
		int theHour = 0;
		int theMinute = 0;
		int theSecond = 0;

		theYear = Integer.parseInt(msection.substring(0,4));
		theMonth = (Integer.parseInt(msection.substring(4,6)) - 1);
		theDay = Integer.parseInt(msection.substring(6,8));
		if (msection.length() > 8)
			{
			theHour = Integer.parseInt(msection.substring(8,10));
			theMinute = Integer.parseInt(msection.substring(10,12));
			theSecond = Integer.parseInt(msection.substring(12,14));
			} 

		// GregorianCalendar is lenient by default, so out-of-range fields roll over; for example,
		// day 32 moves into the following month rather than failing.
		Calendar cal = new GregorianCalendar (theYear, 
		                                      theMonth,
																					theDay,
																					theHour,
																					theMinute,
																					theSecond);
																					
		// Interpret the fields as UTC.
		cal.setTimeZone ((TimeZone.getTimeZone("UTC")));
	
		return (cal.getTime());
		}

	public static String toShortForm (Date date)
	{
		return toShortForm (date, TimeZone.getDefault());
	}
	
	/**
	 * The result always puts the day first, whatever the locale. Each field below 10 gets a
	 * leading zero and the hour uses the 24-hour clock, so 5 March at 9:07 becomes "05/03 09:07".
	 */
	public static String toShortForm (Date date, TimeZone zone)
		{
		Calendar calendar = new GregorianCalendar();
		int date_day = 0;
		int date_month = 0;
		int date_hour = 0;
		int date_minute = 0;
		String short_form = "";

		calendar.setTimeZone (zone);
		calendar.setTime (date);
					
		date_day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so 1 is added to print March as 03.
		date_month = (calendar.get(Calendar.MONTH) + 1);
		date_hour = calendar.get(Calendar.HOUR_OF_DAY);
		date_minute = calendar.get(Calendar.MINUTE);
					
		if (date_day < 10) short_form = short_form + "0";
		short_form = short_form + date_day + "/";
		if (date_month < 10) short_form = short_form + "0";
		short_form = short_form + date_month + " ";
		if (date_hour < 10) short_form = short_form + "0";
		short_form = short_form + date_hour + ":";
		if (date_minute < 10) short_form = short_form + "0";
		short_form = short_form + date_minute;

		return short_form;				
		}

    
}
