/*
 * Picks the drawable for an icon code by exact string match. Only five codes have their own image;
 * any other code, including null or an unpadded "1", falls back to weather_na.
 */
package cn.zenmelia.weather.util;

import cn.zenmelia.weather.R;

/**
 * Maps a forecast's weatherIcon code to its drawable.
 */
public class WeatherIconMapper {

	public static int getIconResource(String weatherIcon) {
		if ("00".equals(weatherIcon)) {
			return R.drawable.weather_00;
		} else if ("01".equals(weatherIcon)) {
			return R.drawable.weather_01;
		} else if ("02".equals(weatherIcon)) {
			return R.drawable.weather_02;
		} else if ("07".equals(weatherIcon)) {
			return R.drawable.weather_07;
		} else if ("14".equals(weatherIcon)) {
			return R.drawable.weather_14;
		}
		return R.drawable.weather_na;
	}
}
