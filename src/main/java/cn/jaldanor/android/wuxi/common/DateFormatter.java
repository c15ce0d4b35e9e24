/*
 * Static date helpers that format and parse dates with fixed or caller-given patterns. The shared
 * SimpleDateFormat instances keep mutable state, so most of the methods that use them are
 * synchronized. The mask-taking methods build a new formatter on every call. Null input gives null
 * instead of an exception.
 */
package cn.jaldanor.android.wuxi.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Description: 日期格式化</p>
 */
public class DateFormatter {
	// static final instance of classes that need to be synchronized
	public static final DateFormat DEFAULT_DATEFORMAT = new SimpleDateFormat("MM/dd/yyyy");
	public static final DateFormat TIME__DATEFORMAT = new SimpleDateFormat("HH:mm:ss");
	public static final DateFormat DATETIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	public static final DateFormat WEEK_FORMAT = new SimpleDateFormat("E");
	
	private DateFormatter() {
		// prevent instantiation
	}
	
	public static final synchronized String toString(Date date) {
		return date == null ? null : DEFAULT_DATEFORMAT.format(date);
	}
	
	public static final String toString(Date date, String mask) {
	   String returnValue = null;
	   if(date != null) {
	      SimpleDateFormat df = new SimpleDateFormat(mask);
	      returnValue = df.format(date);
	   }
		
	   return returnValue;
	}
	
	public static final synchronized String getTimeNow() {
	    return TIME__DATEFORMAT.format(new Date());
    }

	/**
	 * Goes through the synchronized toString, so it uses the MM/dd/yyyy pattern.
	 */
	public static String getToday() {
		return DateFormatter.toString(new Date());
	}
	
	public static final String getToday(String mask) {
	    return DateFormatter.toString(new Date(), mask);
    }
	
	public static synchronized Date getDate(String strDate) throws ParseException {
		// Null or empty input returns null; text that does not match MM/dd/yyyy throws
		// ParseException.
		return (strDate != null && !strDate.equals("")) ? DEFAULT_DATEFORMAT.parse(strDate) : null;
	}
	
	public static final Date getDate(String strDate, String mask) throws ParseException {
	    Date date = null;
	       // A null string or mask returns null without parsing.
	       if(strDate != null && mask != null) {
		      DateFormat df = new SimpleDateFormat(mask);
		      date = df.parse(strDate);
		   }	   
		return date;
    }
	
	public static final String getDay() {
		return DateFormatter.getWeek(new Date());
	}
	
	public static final synchronized String getWeek(Date date) {
	    return date == null ? null : WEEK_FORMAT.format(date);
	}

	public static final String getCurrDate(String format){
		DateFormat df = new SimpleDateFormat(format);
		return df.format(new Date());
	}
	
	public static String convertLongToTime(long timeLongValue,String separator) {
		Date date = new Date(timeLongValue);
		// A separator of "-" gives the pattern "yyyy-MM-dd HH:mm:ss".
		SimpleDateFormat df = new SimpleDateFormat("yyyy"+separator+"MM"+separator+"dd HH:mm:ss");
		Calendar.getInstance();
		return df.format(date);
	}
	
	/**
	 * 比較兩個時間差
	 * @param begin
	 * @param end
	 */
	public static String calcTimeDecrease(Calendar begin,Calendar end){
		// Uses the full elapsed time, so whole days are counted as hours. From 10:59:30 to
		// 11:00:10 it prints "40" plus the second unit.
		long secondsTotal =(end.getTimeInMillis()-begin.getTimeInMillis())/1000;
		int hourDecrease =(int)(secondsTotal/3600);
		int minuteDecrease =(int)(secondsTotal%3600/60);
		int secondDecrease =(int)(secondsTotal%60);
		StringBuilder stringBuilder= new StringBuilder("");
		if(hourDecrease>0){
			stringBuilder.append(hourDecrease).append("\u65f6");
		}
		if(minuteDecrease>0){
			stringBuilder.append(minuteDecrease).append("\u5206");
		}
		if(secondDecrease>0){
			stringBuilder.append(secondDecrease).append("\u79d2");
		}
		// Zero parts are skipped, so an end time less than one second after the start, or before
		// it, gives an empty string.
		return stringBuilder.toString().equals("")?"":stringBuilder.toString();
	}
}
