package cn.zenmelia.weather;

import android.os.Message;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonValidator;

/**
 * Fetches the new city's forecast with weatherUrl, then sends 5 with the JSON, or 4 on failure.
 */
class AddCityTask implements Runnable {

	final MainHandler l;
	AddCityTask(MainHandler l) { this.l = l; }

	@Override
	public void run() {

		String weatherJson = HttpFetcher.fetch(
				l.l.weatherUrl + l.l.city);

		JsonValidator v = new JsonValidator();
		Boolean validated = v.validate(weatherJson);

		Message msg;
		// Same acceptance check as RefreshTask.
		if (!weatherJson.equals("") 
				&& weatherJson.indexOf("weather") == 2
				&& validated) {
			
			msg = l.l.messageHandler.obtainMessage(5, 
					weatherJson);
			msg.sendToTarget();

		} else {

			msg = l.l.messageHandler.obtainMessage(4);
			msg.sendToTarget();

		}

	}

}
