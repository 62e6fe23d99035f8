package cn.zenmelia.weather.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenmelia.weather.model.MapBuilder;

/**
 * Converts the weather and geocoding JSON into plain maps and strings.
 */
public class JsonParser {
	
	/**
	 * @param json source data
	 * @return a list: <p>
	 *         each Map contains the information for display of each view...
	 *         List.get(0): weather status Map; <br>
	 *         List.get(1): cityname Map; <br>
	 *         List.get(2): today calendar Map; <br>
	 *         List.get(3): day 1 weather Map; <br>
	 *         List.get(4): day 2 weather Map; <br>
	 *         List.get(5): day 3 weather Map; <br>
	 *         List.get(6): day 4 weather Map; <br>
	 *         List.get(7): day 5 weather Map; <br>
	 *         List.get(8): day 6 weather Map;
	 *         or null if the JSON cannot be parsed
	 */
	public static List parseWeather(String json) {
		List<Map> list = new ArrayList<Map>();
		try {
			// Any missing key throws JSONException, and the whole result becomes null rather than
			// a partial list.
			JSONObject obj = new JSONObject(json).getJSONObject("weather");
			JSONObject result = obj.getJSONObject("result");
			JSONObject currentCity = result.getJSONObject("currentCity");
			JSONObject calendar = result.getJSONObject("calendar");
			JSONObject weather_data = result.getJSONObject("weather_data");
			// Forecast days are objects keyed "1" to "6", so the list always has 3 + 6 = 9
			// entries.
			String[] WEATHER_DATE_STRINGS = { "1", "2", "3", "4", "5", "6" };
			JSONObject[] daily = new JSONObject[WEATHER_DATE_STRINGS.length];
			for (int i = 0; i < daily.length; i++) {
				daily[i] = weather_data.getJSONObject(WEATHER_DATE_STRINGS[i]);
			}
			
			String state = obj.getString("state");
			String date = obj.getString("date");
			Map statusMap = MapBuilder.buildStatusMap(state, date);
			
			String cityID = currentCity.getString("cityID");
			String citynameCn = currentCity.getString("citynameCn");
			String citynamePy = currentCity.getString("citynamePy");
			String citynameUy = currentCity.getString("citynameUy");
			Map cityMap = MapBuilder.buildCityMap(cityID, citynameCn,
					citynamePy, citynameUy);
			
			String today = calendar.getString("today");
			String week = calendar.getString("week");
			String sunrise = calendar.getString("sunrise");
			String sunset = calendar.getString("sunset");
			Map todayMap = MapBuilder.buildTodayMap(today, week, sunrise, sunset);
			
			Map[] dailyMaps = new HashMap[daily.length];
			for (int i = 0; i < daily.length; i++) {
				String date1 = daily[i].getString("date");
				String week1 = daily[i].getString("week");
				String weather = daily[i].getString("weather");
				String weatherIcon = daily[i].getString("weatherIcon");
				String temperature = daily[i].getString("maxTemperature");
				String temperature1 = daily[i].getString("minTemperature");
				String windDirection = daily[i].getString("windDirection");
				String windPower = daily[i].getString("windPower");
				dailyMaps[i] = MapBuilder.buildDailyWeatherMap(date1, week1, weather, weatherIcon, temperature, temperature1, windDirection, windPower);
			}
			// This order matches the indexes in the Javadoc above.
			list.add(statusMap);
			list.add(cityMap);
			list.add(todayMap);
			for (int i = 0; i < daily.length; i++) {
				list.add(dailyMaps[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns "city,district", or "" when the JSON fails to parse or both fields are empty. A
	 * missing district still gives "city,".
	 */
	public static String parseCityName(String json) {
		String result = "";
		try {
			JSONObject addressComponent = new JSONObject(json)
					.getJSONObject("result").getJSONObject("addressComponent");
			String city = addressComponent.getString("city");
			String district = addressComponent.getString("district");
			if (!city.equals("") || !district.equals("")) {
				result = new StringBuilder().append(city).append(",")
						.append(district).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
