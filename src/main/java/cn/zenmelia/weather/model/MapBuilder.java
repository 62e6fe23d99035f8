/*
 * Packs weather fields into new raw HashMaps under fixed string keys, with one builder per kind of
 * record: status, city names, today's calendar and one day's forecast. Each key is spelled like
 * its parameter, so readers of a map must use those exact strings. Null arguments are stored as
 * null values, because HashMap allows them.
 */
package cn.zenmelia.weather.model;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
public static Map buildStatusMap(String state,String date){
	Map map=new HashMap();
	map.put("state", state);
	map.put("date", date);
	return map;
}
public static Map buildCityMap(String cityID,String citynameCn,String citynamePy,String citynameUy){
	Map map=new HashMap();
	map.put("cityID", cityID);
	map.put("citynameCn", citynameCn);
	map.put("citynamePy", citynamePy);
	map.put("citynameUy", citynameUy);
	return map;
}
/**
 * Builds a map for a single day, so a caller needs one call per day of the forecast.
 */
public static Map buildDailyWeatherMap(String date,String week,String weather,String weatherIcon,String maxTemperature,String minTemperature,String windDirection,String windPower){
	Map map=new HashMap();
	map.put("date", date);
	map.put("week", week);
	map.put("weather", weather);
	map.put("weatherIcon", weatherIcon);
	map.put("maxTemperature", maxTemperature);
	map.put("minTemperature", minTemperature);
	map.put("windDirection", windDirection);
	map.put("windPower", windPower);
	return map;
}
public static Map buildTodayMap(String today,String week,String sunrise,String sunset){
	Map map=new HashMap();
	map.put("today", today);
	map.put("week", week);
	map.put("sunrise", sunrise);
	map.put("sunset", sunset);
	return map;
}
}
