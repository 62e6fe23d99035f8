/*
 * Shows one city's forecast page. loadCityData loads fonts and the cached JSON for the CityID
 * argument, initViews inflates the header plus five day rows and two sun rows, and showWeather
 * fills them from the parsed list. When the cache is missing or not from today, FetchTask
 * downloads fresh data and WeatherHandler shows and caches it. Pull-to-refresh goes through
 * RefreshListener and RefreshTask to the same handler. Those helper classes read and write this
 * fragment's fields directly.
 */
package cn.zenmelia.weather;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.util.LayoutStyler;
import cn.zenmelia.weather.util.TimeStampUtil;
import cn.zenmelia.weather.util.TimeUtil;
import cn.zenmelia.weather.util.WeatherIconMapper;
import cn.zenmelia.weather.view.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherFragment extends Fragment {

	/**
	 * Id read from the CityID argument; it is the cache key and is appended to weatherUrl by the
	 * fetch tasks.
	 */
	String cityId;
	/**
	 * Date of the data on screen, set by showWeather from element 0's date entry; null until that
	 * succeeds.
	 */
	String date;
	/**
	 * Parsed forecast: index 0 is the date map, 1 the city map, 2 the sun map, and 3 to 8 are six
	 * day maps with today first.
	 */
	List weatherList;

	WeatherDatabase dbHelper;
	Cursor cursor;
	/**
	 * Receives results from FetchTask and RefreshTask, which run on worker threads.
	 */
	Handler handler = new WeatherHandler(this);
	LayoutInflater inflater;
	PullToRefreshScrollView refreshView;
	LinearLayout rootView;

	TextView tvCityName;
	TextView tvTemperature;
	TextView tvWeatherDesc;
	ImageView ivWeatherIcon;
	TextView tvDateLine;
	TextView tvUpdateTime;
	LinearLayout layoutDays;
	/**
	 * Five day rows, matching day maps 1 to 5, that is, forecast days 2 to 6.
	 */
	LinearLayout[] dayLayouts;
	TextView[] dayTemps;
	TextView[] dayWeeks;
	ImageView[] dayIcons;

	LinearLayout layoutSun;
	LinearLayout[] sunLayouts;
	TextView[] sunTimes;
	TextView[] sunLabels;
	TextView[] sunNames;

	String weatherJson;
	String weatherUrl = "http://forecast.example/weather/v1.0/json.php?method=GetWeather6Day&cityid=";
	Boolean firstLoad = true;

	Typeface fontDigits;
	Typeface fontUyghur;
	Typeface fontAlkatip;

	int counter = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.inflater = inflater;
		rootView = (LinearLayout) inflater.inflate(R.layout.fragment_weather, null);
		// Loads the fonts that initViews applies and the weatherList that showWeather reads, so it
		// must run before both.
		loadCityData();
		initViews(inflater);		
		refreshView.setOnRefreshListener(new RefreshListener(this));
		// showWeather sets date, which the check below reads, so it must run first. Both strings
		// need at least 11 characters; date stays null when showWeather could not read the cache.
		showWeather(weatherList);
		
		// no cached data, or it is not from today: fetch fresh data
		if (date == null || !(date.substring(0, 11)
				.equals(TimeUtil.getCurrentTime()
				.subSequence(0, 11)))) {
			
			new Thread(new FetchTask(this)).start();
	
		}
		
		return rootView;
		
	}

	/**
	 * Loads the three asset fonts, then the cached weather for cityId; with no CityID argument,
	 * weatherList keeps its old value. WeatherHandler calls this again for message 0.
	 */
	void loadCityData() {

		fontDigits = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/eticaneueltproultl.ttf");
		fontUyghur = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/ukijtut.ttf");
		fontAlkatip = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/alkatip.ttf");

		// A missing argument bundle gives an empty string and a missing key gives null; both skip
		// the cache read.
		cityId = (getArguments() != null) ? getArguments()
				.getString("CityID") : "";

		if (cityId != null && !cityId.equals("")) {

			dbHelper = new WeatherDatabase(getActivity());
			dbHelper.open();
			cursor = dbHelper.queryWeatherCache(cityId);
			// Reads the Content column of the first cache row.
			cursor.moveToNext();
			weatherJson = cursor.getString(cursor
					.getColumnIndex("Content"));
			cursor.close();
			dbHelper.close();
			weatherList = JsonParser.parseWeather(weatherJson);
			
		}

	}

	/**
	 * Builds the widgets once: it finds the header views, applies fonts and the pull labels, and
	 * inflates the day and sun templates into their containers.
	 */
	void initViews(LayoutInflater inflater) {

		LayoutStyler.apply(rootView, getActivity());
		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);

		refreshView.getLoadingLayoutProxy().setPullLabel("\u0626\u0627\u0633\u062a\u0649\u063a\u0627 \u0633\u0649\u064a\u0631\u0649\u067e \u064a\u06d0\u06ad\u0649\u0644\u0627\u06ad");
		refreshView.getLoadingLayoutProxy().setRefreshingLabel("\u064a\u06d0\u06ad\u0649\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7...");
		refreshView.getLoadingLayoutProxy().setReleaseLabel("\u0642\u0648\u064a\u06c7\u067e \u0628\u06d5\u0631\u0633\u0649\u06ad\u0649\u0632 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0646\u0649\u062f\u06c7");
		refreshView.getLoadingLayoutProxy().setTextTypeface(fontUyghur);

		tvCityName = (TextView) rootView.findViewById(R.id.city_name);
		tvTemperature = (TextView) rootView.findViewById(R.id.temperature);
		tvTemperature.setTypeface(fontDigits);
		tvWeatherDesc = (TextView) rootView.findViewById(R.id.weather_desc);
		ivWeatherIcon = (ImageView) rootView.findViewById(R.id.weather_icon_today);
		tvDateLine = (TextView) rootView.findViewById(R.id.date_line);
		tvUpdateTime = (TextView) rootView.findViewById(R.id.update_time);

		layoutDays = (LinearLayout) rootView.findViewById(R.id.weather_days);
		// Five rows, because today is shown in the header and the list holds six days.
		dayLayouts = new LinearLayout[5];
		dayTemps = new TextView[5];
		dayWeeks = new TextView[5];
		dayIcons = new ImageView[5];

		for (int i = 0; i < dayLayouts.length; i++) {

			dayLayouts[i] = (LinearLayout) inflater.inflate(R.layout.template_weather_day, null);
			dayTemps[i] = (TextView) dayLayouts[i].findViewById(R.id.temp_day);
			dayTemps[i].setTypeface(fontDigits);
			dayWeeks[i] = (TextView) dayLayouts[i].findViewById(R.id.temp_day_label);
			dayWeeks[i].setTypeface(fontAlkatip);
			dayIcons[i] = (ImageView) dayLayouts[i].findViewById(R.id.weather_icon_day);

			layoutDays.addView(dayLayouts[i]);

		}

		layoutSun = (LinearLayout) rootView.findViewById(R.id.sun_rise);
		sunLayouts = new LinearLayout[2];
		sunTimes = new TextView[2];
		sunLabels = new TextView[2];
		sunNames = new TextView[2];

		for (int i = 0; i < sunLayouts.length; i++) {

			sunLayouts[i] = (LinearLayout) inflater.inflate(R.layout.template_sun, null);
			sunTimes[i] = (TextView) sunLayouts[i].findViewById(R.id.sun_time);
			sunTimes[i].setTypeface(fontDigits);
			sunLabels[i] = (TextView) sunLayouts[i].findViewById(R.id.sun_time_label);
			sunLabels[i].setTypeface(fontAlkatip);
			sunNames[i] = (TextView) sunLayouts[i].findViewById(R.id.sun_label);
			sunNames[i].setTypeface(fontAlkatip);
			TextView v = (TextView) sunLayouts[i].findViewById(R.id.test_line);
			// The test_line view is shown only in the first sun row.
			if (i != 0) {
				v.setVisibility(View.GONE);
			}
			layoutSun.addView(sunLayouts[i]);

		}

	}

	/**
	 * Fills every widget from the parsed list. A null list, a missing entry or a bad value throws
	 * inside the try and shows an error toast; date keeps its old value if the failure comes
	 * before date is read.
	 */
	void showWeather(List weatherList) {

		try {

			Map dateMap = (Map) weatherList.get(0);
			Map cityMap = (Map) weatherList.get(1);
			Map sunMap = (Map) weatherList.get(2);

			// Needs at least nine list entries: three maps plus six days at indexes 3 to 8.
			Map[] dayMaps = new HashMap[6];
			for (int i = 0; i < dayMaps.length; i++) {

				dayMaps[i] = (Map) weatherList.get(i + 3);

			}

			date = (String) dateMap.get("date");
			tvCityName.setText((String) cityMap.get("citynameUy"));
			// The header shows today's range as min°/max°, for example 3°/12°.
			tvTemperature.setText((String) dayMaps[0].get("minTemperature") + "\u00b0/"
					+ (String) dayMaps[0].get("maxTemperature") + "\u00b0");
			tvWeatherDesc.setText(" \u06be\u0627\u06cb\u0627 " + (String) dayMaps[0].get("weather") + "\u060c " + (String) dayMaps[0].get("windPower") + " \u0686\u0649\u0642\u0649\u062f\u06c7 ");
			// Expects a yyyy-MM-dd date: characters 0-3, 5-6 and from 8 on give year, month and
			// day, each followed by a fixed label, then the week value.
			tvDateLine.setText("\u0628\u06c8\u06af\u06c8\u0646 " + ((String) dayMaps[0].get("date"))
					.toString()
					.substring(0, 4) + "-\u064a\u0649\u0644\u0649 "
					+ ((String) dayMaps[0].get("date"))
							.toString()
							.substring(5, 7) + "-\u0626\u0627\u064a\u0646\u0649\u06ad "
					+ ((String) dayMaps[0].get("date"))
							.toString()
							.substring(8)
					+ "-\u0643\u06c8\u0646\u0649 " + (String) dayMaps[0].get("week"));
			tvUpdateTime.setText(TimeStampUtil.getTimeStamp());
			ivWeatherIcon.setImageResource(WeatherIconMapper.getIconResource((String) dayMaps[0].get("weatherIcon")));

			// Day row i shows day map i + 1, so the rows cover days 2 to 6.
			for (int i = 0; i < 5; i++) {

				dayTemps[i].setText((String) dayMaps[i + 1].get("minTemperature") + "\u00b0/"
						+ (String) dayMaps[i + 1].get("maxTemperature") + "\u00b0");
				dayWeeks[i].setText((String) dayMaps[i + 1].get("week"));

				dayIcons[i].setImageResource(WeatherIconMapper.getIconResource((String) dayMaps[i + 1].get("weatherIcon")));
			}

			for (int i = 0; i < 2; i++) {

				if (i == 0) {
					sunTimes[i].setText((String) sunMap.get("sunrise"));
					sunLabels[i].setText("\u0686\u06c8\u0634\u062a\u0649\u0646 \u0628\u06c7\u0631\u06c7\u0646");
					sunNames[i].setText("\u0643\u06c8\u0646 \u0686\u0649\u0642\u0649\u0634");
				} else {
					// show the sunset hour on a 12-hour clock
					if (Integer.parseInt(((String) sunMap.get("sunset")).substring(0, 2)) > 12) {
						// Example: sunset 19:05 gives 7, which is padded to 07 and joined with :05
						// from the original to show 07:05; hours of 12 or less are shown
						// unchanged.
						int sunsetFixed = Integer.parseInt(((String) sunMap.get("sunset")).substring(0, 2)) - 12;
						sunTimes[i].setText((sunsetFixed > 9 ? sunsetFixed : ("0" + sunsetFixed)) + ((String) sunMap.get("sunset")).substring(2));
					} else {
						sunTimes[i].setText((String) sunMap.get("sunset"));
					}

					sunLabels[i].setText("\u0686\u06c8\u0634\u062a\u0649\u0646 \u0643\u0649\u064a\u0649\u0646");
					sunNames[i].setText("\u0643\u06c8\u0646 \u067e\u06d0\u062a\u0649\u0634");
				}
			}

		} catch (Exception e) {
			ToastUtil.makeText(getActivity(), "\u064a\u06d0\u06ad\u0649\u0644\u0627\u0634\u062a\u0627 \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 !")
					.show();
		}

	}

	@Override
	public void onResume() {

		super.onResume();

	}

}
