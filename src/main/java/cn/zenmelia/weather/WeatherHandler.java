/*
 * Main-thread end of WeatherFragment's fetches. Message 1 carries downloaded JSON to parse, show
 * and cache, message 2 reports a failed download, and message 0 reloads and shows the cached data.
 * Every message, including unknown codes, is followed by onRefreshComplete, which ends any running
 * pull-to-refresh.
 */
package cn.zenmelia.weather;

import android.os.Handler;
import android.os.Message;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.view.ToastUtil;

class WeatherHandler extends Handler {

	final WeatherFragment fragment;
	WeatherHandler(WeatherFragment fragment) { this.fragment = fragment; }
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {

		case 0:

			// Skipped until onCreateView has built the view tree.
			if (fragment.rootView != null) {

				fragment.loadCityData();

				if (fragment.weatherList != null) {
					
					fragment.showWeather(fragment.weatherList);
					fragment.firstLoad = false;

				} else {

					ToastUtil.makeText(fragment.getActivity(), " \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649!")
							.show();

				}

			}
			break;

		case 1:
			
			// The database is opened before parsing and closed after the branch, whether or not
			// parsing succeeds.
			fragment.dbHelper = new WeatherDatabase(fragment.getActivity());
			fragment.dbHelper.open();
			fragment.weatherList = JsonParser.parseWeather(msg.obj.toString());

			if (fragment.weatherList != null) {

				fragment.showWeather(fragment.weatherList);

				ToastUtil.makeText(fragment.getActivity(), "\u064a\u06d0\u06ad\u0649\u0644\u0627\u0634 \u0626\u0648\u06ad\u06c7\u0634\u0644\u06c7\u0642 \u0628\u0648\u0644\u062f\u0649 !")
						.show();
				
				// showWeather has just set fragment.date from the new JSON, so the cache is stored
				// with that date.
				fragment.dbHelper.updateWeatherCache(fragment.cityId, 
						msg.obj.toString(), fragment.date);
				

			} else {

				ToastUtil.makeText(fragment.getActivity(), "\u064a\u06d0\u06ad\u0649\u0644\u0627\u0634\u062a\u0627 \u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 !")
						.show();

			}
			fragment.dbHelper.closeDatabase();
			break;
			
		case 2:
			
			ToastUtil.makeText(fragment.getActivity(), "\u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u0634 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 !")
				.show();
			break;

		default:
			break;

		}

		fragment.refreshView.onRefreshComplete();

	}
		
}
