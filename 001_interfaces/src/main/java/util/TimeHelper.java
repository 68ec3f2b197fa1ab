/*
 * Formats the current time or a given instant into fixed text patterns, and parses two date
 * patterns back. It mixes java.util.Date and SimpleDateFormat with Joda-Time's DateTime. Each
 * method builds its own formatter, so calls share no formatter state. A failed parse is logged and
 * gives null instead of throwing.
 */
package util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import util.logger.Logger;

public class TimeHelper {

	public static String getCurrentTimeISO(){
		DateTime dt = DateTime.now();
		DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

		String jtdate =  formatter.print(dt);
		return jtdate;
	}

	/**
	 * Takes milliseconds since the epoch. The methods below that take a long expect seconds
	 * instead.
	 */
	public static String getFormatedUnixTime(long unixTime){
		Date dt = new Date();
		dt.setTime(unixTime);

		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy.MM.dd HH:mm");
		String dateString = sdf.format(dt);

		return dateString;
	}

	/**
	 * Returns today as a number whose digits read year, month, day, so later days give larger
	 * values. parseZSDate and parseZSDateToDateTime read the same eight-digit pattern back.
	 */
	public static Long getCurrentZSDate(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
		String dateString = sdf.format(dt);

		Long result = Long.parseLong(dateString);

		return result;
	}


	public static String getCurrentTimeFileError(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat ("ddMMyyyy-HHmmss");
		String dateString = sdf.format(dt);

		return dateString;
	}

	public static String getCurrentTimeLogger(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
		String dateString = sdf.format(date);		
		return dateString;
	}

	public static String getTimeLoggerFormat(long time){
		// time is in seconds since the epoch. Multiplying by 1000 gives the milliseconds that
		// DateTime expects, as in getTSETimeString and getKochPinCodeTime.
		DateTime dt = new DateTime(time*1000);
		DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

		String jtdate =  formatter.print(dt);
		return jtdate;
	}

	public static String getTSETimeString(long time){
		DateTime dt = new DateTime(time*1000);
		DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

		String jtdate =  formatter.print(dt);
		return jtdate;
	}

	public static String getKochPinCodeTime(long time){
		Date dt = new Date(time*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");

		String jtdate =  sdf.format(dt);
		return jtdate;
	}

	public static Date parseZSDate(String zsString){

		DateFormat df = new SimpleDateFormat ("yyyyMMdd");
		Date result = null;
		try {
			result =  df.parse(zsString);
		}
		catch (Exception e) {
			// For a malformed string only the exception message is logged and null is returned, so
			// callers must check for null.
			Logger.log(e.getMessage());
		}
		return result;
	}
	
	public static DateTime parseZSDateToDateTime(String zsString){
		
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyyMMdd");
		DateTime result= null;
		try {
			result =  zimmerParser.parseDateTime(zsString);
		}
		catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return result;
	}
	
	public static String printHS3DateTime(DateTime dt){
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
		String result= dateFormater.print(dt);
		return result;
	}
	
	public static String printTIPOSDate(Date date){
		
		 DateFormat df = new SimpleDateFormat ("dd.MM.yyyy");
		 
		 return df.format(date);
		
	}

	public static Date parseTIPOSDate(String tiposString){

		DateFormat df = new SimpleDateFormat ("dd.MM.yyyy");
		Date result = null;
		try {
			result =  df.parse(tiposString);
		}
		catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return result;
	}
	
}
