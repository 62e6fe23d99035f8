/*
 * Worker-thread fetch started by RefreshListener for pull-to-refresh. It posts message 1 with the
 * JSON to the fragment's WeatherHandler, or message 2 on failure, and WeatherHandler ends the
 * refresh spinner either way.
 */
package cn.zenmelia.weather;

import android.os.Message;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonValidator;

class RefreshTask implements Runnable {

	final RefreshListener listener;
	RefreshTask(RefreshListener listener) { this.listener = listener; }

	@Override
	public void run() {

		String weatherJson = HttpFetcher.fetch(
				listener.fragment.weatherUrl + listener.fragment.cityId);

		JsonValidator v = new JsonValidator();
		Boolean validated = v.validate(weatherJson);

		Message msg;
		// Unlike FetchTask, this also requires JsonValidator to pass.
		if (!weatherJson.equals("") 
				&& weatherJson.indexOf("weather") == 2
				&& validated) {

			msg = listener.fragment.handler.obtainMessage(1, weatherJson);
			msg.sendToTarget();

		} else {

			msg = listener.fragment.handler.obtainMessage(2);
			msg.sendToTarget();

		}

	}

}
