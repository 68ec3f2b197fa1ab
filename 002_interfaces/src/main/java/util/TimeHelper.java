package util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import util.logger.Logger;

public class TimeHelper {

	/**
	 * Holt die aktuelle Uhrzeit in der ISO Darstellung
	 * Format: yyyy-MM-dd'T'HH:mm:ss.SSSZZ
	 * @return
	 */
	public static String getCurrentTimeISO (){
		DateTime dt = DateTime.now();
		// The result carries the default zone's offset, for example 2008-01-28T10:48:00.000+01:00.
		DateTimeFormatter parser2 = ISODateTimeFormat.dateTime();
		String jtdate = parser2.print(dt);
		return jtdate;
	}
	
	
	/**
	 * Returns the unix time give in an formated String YYYY.MM.DD HH:MM (e.g. 2008.01.28 10:48)
	 * @param unixTime unix time in milliseconds
	 * @return
	 */
	public static String getFormatedUnixTime(long unixTime){
		Date dt = new Date();

		dt.setTime(unixTime);
		
		// SimpleDateFormat holds mutable state, so every method creates its own instance rather
		// than sharing one between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		String dateString = sdf.format(dt);

		return dateString;
	}
	
	/**
	 * liefert das aktuelle Datum als Long Zahl zurück (bspw. 20080128)
	 * @return
	 */
	public static Long getCurrentZSDate(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateString = sdf.format(dt);
		Long result = Long.parseLong(dateString);
		return result;
	}
	
	/**
	 * Liefert das aktuelle Datum und Zeit für die SiDaP Nachrichtenge zürück
	 * @return
	 */
	public static String getSidapFilename(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm");
		String dateString = sdf.format(dt);
		return dateString;
	}
	
	public static Integer getZSDate(Date dt){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateString = sdf.format(dt);
		// An eight-digit yyyyMMdd value such as 20080128 fits in an Integer.
		Integer result = Integer.parseInt(dateString);
		return result;
	}
	
	/**
	 * Erzeugt aus Calendar mit einem Datum mit dem ZS-Datum Format
	 * 
	 * @param c
	 * @return
	 */
	public static String getZSDate(Calendar c){
		// Calendar.MONTH is zero-based, hence the +1 on the next line. Month and day are
		// zero-padded to two digits, but the year is not padded.
		String dateString = c.get(Calendar.YEAR)+"";
		int month = c.get(Calendar.MONTH)+1;
		if(month < 10){
			dateString = dateString + "0";
		}
		dateString = dateString + month;
		
		int day = c.get(Calendar.DAY_OF_MONTH);
		if(day < 10){
			dateString = dateString + "0";
		}
		dateString = dateString + day;
		return dateString;
	}
	
	/**
	 * Liefert die derzeitige Uhrzeit
	 * Format: ddMMyyyy-HHmmss
	 * @return
	 */
	public static String getCurrentTimeFileError(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy-HHmmss");
		String dateString = sdf.format(dt);
		return dateString;
	}
	
	/**
	 * Liefert die derzeitige Uhrzeit als String
	 * Format: dd.MM.yyyy-HH:mm:ss
	 * @return
	 */
	public static String getCurrentTimeLogger(){		
		Date date = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
		String dateString = sdf.format(date);
			
		return dateString;
	}
	
	/**
	 * Bekommt die unix time in Sekunden uebergeben und macht daraus einen String Objekt
	 * 
	 * @param time unix time in sekunden
	 * @return Time string im ISO-Format
	 */
	public static String getTimeLoggerFormat(long time){
		
		// The argument is in seconds and Joda expects milliseconds, so 1201513680 becomes
		// 1201513680000.
		DateTime dt = new DateTime(time*1000);
		DateTimeFormatter parser2 = ISODateTimeFormat.dateTime();
		String jtdate = parser2.print(dt);
		
		return jtdate;

	}
	
	/**
	 * Bekommt die unix time in Sekunden uebergeben und macht daraus einen String Objekt
	 * 
	 * @param time unix time in sekunden
	 * @return Time string im ISO-Format
	 */
	public static String getTSETimeString(long time){
		
		DateTime dt = new DateTime(time*1000);
		DateTimeFormatter parser2 = ISODateTimeFormat.dateTime();
		String jtdate = parser2.print(dt);
		
		return jtdate;
	}
	
	/**
	 * Bekommt die unix time in Sekunden übergeben
	 * und macht daraus ein String object im Format dd.MM.yyyy HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getKochPinCodeTime(long time){
		
		// Seconds are converted to milliseconds before building the Date. The output uses the JVM
		// default time zone.
		Date dt = new Date(time*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		String jtdate = sdf.format(dt);
		return jtdate;
	}

	/**
	 * Parse Date with zs format
	 * 
	 * @param zsString
	 * @return null if there was an error or the string is "0"
	 */
	public static Date parseZSDate(String zsString){
		// "0" is treated as "no date" and returns null without logging. Other unparsable input is
		// logged and also yields null.
		if("0".equals(zsString)){
			return null;
		}
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date result = null;
		try{
			// DateFormat.parse(String) parses leniently by default and may stop before the end of
			// the string. A day such as 32 rolls into the next month instead of failing.
			result = df.parse(zsString);
		} catch (Exception e){
			Logger.log(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Prints a ZS date in the format dd.MM.yyyy
	 * 
	 * @param zsInt
	 * @return null if there was an error
	 */
	public static String printZSDate(Integer zsInt){
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		// A null argument becomes "null" here. Parsing that fails, so the method returns null.
		String zsString = zsInt + "";
		try{
			 date = df.parse(zsString);
		} catch (Exception e){
			Logger.log(e.getMessage());
			return null;
		}
		DateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");
		return df2.format(date);
	}
	
	/**
	 * Prints a ZS date in the format dd.MM.yyyy
	 * 
	 * @param zsInt
	 * @return null if there was an error
	 */
	public static String printZSDate(Long zsInt){
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		String zsString = zsInt + "";
		try{
			 date = df.parse(zsString);
		} catch (Exception e){
			Logger.log(e.getMessage());
			return null;
		}
		DateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");
		return df2.format(date);
	}
	
	/**
	 * Liefert einen String mit einem bestimmten Date für die
	 * Datenbankaufrufe.
	 * 
	 * Format yyyyMMdd
	 * 
	 * @param c
	 * @return
	 */
	public static String getDBTimeString(Calendar c){
		String result = "";
		result += c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1 and is padded to "01".
		int selectedMonth = c.get(Calendar.MONTH) + 1;
		if ( selectedMonth < 10 ) {
			result += "0" + selectedMonth;
		} else {
			result += selectedMonth;
		}
		int selectedDay = c.get(Calendar.DAY_OF_MONTH);
		if ( selectedDay < 10 ) {
			result += "0" + selectedDay;
		} else {
			result += selectedDay;
		}
		return result;
	}
	
	public static DateTime parseZSDateToDateTime(String zsString){
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyyMMdd");
		DateTime result = null;
		try{
			// Joda's parser rejects input that does not exactly match yyyyMMdd. In that case the
			// stack trace is logged and null is returned.
			result = zimmerParser.parseDateTime(zsString);
		} catch (Exception e){
			Logger.printStackTrace(e);
		}
		return result;
	}
	
	/**
	 * Converts a datetime to a localdate, using the date in UTC
	 * @param dateTime
	 * @return
	 */
    public static LocalDate toLocalDate(DateTime dateTime) {
        // Shifting to UTC first can change the day. For example, 2008-01-28T00:30+01:00 yields
        // 2008-01-27.
        DateTime dateTimeUtc = dateTime.withZone(DateTimeZone.UTC);
        return LocalDate.of(dateTimeUtc.getYear(),
                            dateTimeUtc.getMonthOfYear(),
                            dateTimeUtc.getDayOfMonth());
    }
	
	public static String printHS3DateTime(DateTime dt){
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"); 
		// The result is printed in the zone of the given DateTime, without an offset.
		String result = dateFormater.print(dt);
		return result;
	}

	/**
	 * Prints the given date in the format dd.MM.yyyy
	 * 
	 * @return
	 */
	public static String printTIPOSDate(Date date){
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		return df.format(date);
	}
	/**
	 * Gets the current date
	 * 
	 * @return
	 */
	public static String getCurrentDateTIPOS(){
		Date dt = new Date();
		return printTIPOSDate(dt);
	}
	/**
	 * Parses a TIPOS date
	 * 
	 * @return null if there was an error
	 */
	public static Date parseTIPOSDate(String tiposString){
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		Date result = null;
		try{
			result = df.parse(tiposString);
		} catch (Exception e){
			Logger.log(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Gets an xml standard date 
	 * @param daycode
	 * @return
	 */
	public static String dayCodeToXMLDate (Integer daycode){
		// Splits yyyyMMdd arithmetically: 20080128 gives year 2008, month 200801 % 100 = 1 and day
		// 28, so the result is "2008-01-28". A null argument throws on unboxing.
		Integer year = daycode / 10000;
		
		Integer month = daycode / 100;
		month = month % 100;
		
		Integer day = daycode % 100;
		
		String strMonth;
		if (month < 10){
			strMonth = "0"+month;
		} else {
			strMonth = month+"";
		}
		String strDay;
		if (day < 10){
			strDay = "0"+day ;
		} else {
			strDay = day +"";
		}
		return year+"-"+strMonth+"-"+strDay;
	}
	
	
}
