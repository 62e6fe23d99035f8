/*
 * Runs on a worker thread started by MainHandler for message 3, fetching activity.weatherUrl plus
 * activity.city and reporting back through activity.messageHandler as message 5 with the JSON or
 * an empty message 4.
 */
package cn.zenmelia.weather;

import android.os.Message;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonValidator;

class AddCityTask implements Runnable {

	final MainHandler handler;
	AddCityTask(MainHandler handler) { this.handler = handler; }

	@Override
	public void run() {

		String weatherJson = HttpFetcher.fetch(
				handler.activity.weatherUrl + handler.activity.city);

		JsonValidator v = new JsonValidator();
		Boolean validated = v.validate(weatherJson);

		Message msg;
		// The body is accepted only if it is non-empty, JsonValidator passes it, and "weather"
		// sits at index 2, as in a body starting {"weather".
		if (!weatherJson.equals("") 
				&& weatherJson.indexOf("weather") == 2
				&& validated) {
			
			msg = handler.activity.messageHandler.obtainMessage(5, 
					weatherJson);
			msg.sendToTarget();

		} else {

			msg = handler.activity.messageHandler.obtainMessage(4);
			msg.sendToTarget();

		}

	}

}
