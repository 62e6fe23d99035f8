/*
 * Cuts characters 11 to 16 from TimeUtil's "yyyy-MM-dd HH:mm:ss" string, so a time of 07:08:09
 * gives "07:08".
 */
package cn.zenmelia.weather.util;

/**
 * The update-time line: the local time now, as HH:mm.
 */
public class TimeStampUtil {

	public static String getTimeStamp() {
		return TimeUtil.getCurrentTime().substring(11, 16);
	}
}
