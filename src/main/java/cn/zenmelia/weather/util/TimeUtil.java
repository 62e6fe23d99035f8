/*
 * Returns the current local time as text in the form year-MM-dd HH:mm:ss, built from the fields of
 * an android.text.format.Time.
 */
package cn.zenmelia.weather.util;

import android.text.format.Time;

public class TimeUtil {
	
	@SuppressWarnings("deprecation")
	public static String getCurrentTime(){
		// A new Time uses the device's default time zone, and setToNow fills in its fields.
		Time time = new Time();
		time.setToNow();
	    // The year is used as is, with no padding.
	    String s = String.valueOf(time.year);
	    String s1;
	    String s2;
	    String s3;
	    String s4;
	    String s5;
	    // Time counts months from 0, so 1 is added. A one-digit result gets a leading 0, so month
	    // 2 becomes 3 and then "03".
	    if((new StringBuilder(String.valueOf(time.month + 1))).toString().length() > 1)
	        s1 = (new StringBuilder(String.valueOf(time.month + 1))).toString();
	    else
	        s1 = (new StringBuilder(String.valueOf(0))).append(String.valueOf(time.month + 1)).toString();
	    if((new StringBuilder(String.valueOf(time.monthDay))).toString().length() > 1)
	        s2 = (new StringBuilder(String.valueOf(time.monthDay))).toString();
	    else
	        s2 = (new StringBuilder(String.valueOf(0))).append(String.valueOf(time.monthDay)).toString();
	    // Hours run from 0 to 23, giving a 24-hour clock. Hour 9, minute 7 and second 3 become
	    // "09:07:03".
	    if((new StringBuilder(String.valueOf(time.hour))).toString().length() > 1)
	        s3 = (new StringBuilder(String.valueOf(time.hour))).toString();
	    else
	        s3 = (new StringBuilder(String.valueOf(0))).append(String.valueOf(time.hour)).toString();
	    if((new StringBuilder(String.valueOf(time.minute))).toString().length() > 1)
	        s4 = (new StringBuilder(String.valueOf(time.minute))).toString();
	    else
	        s4 = (new StringBuilder(String.valueOf(0))).append(String.valueOf(time.minute)).toString();
	    if((new StringBuilder(String.valueOf(time.second))).toString().length() > 1)
	        s5 = (new StringBuilder(String.valueOf(time.second))).toString();
	    else
	        s5 = (new StringBuilder(String.valueOf(0))).append(String.valueOf(time.second)).toString();
	    return (new StringBuilder(String.valueOf(s))).append("-").append(s1).append("-").append(s2).append(" ").append(s3).append(":").append(s4).append(":").append(s5).toString();

	}
	
}
