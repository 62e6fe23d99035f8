/*
 * Worker-thread fetch of WeatherFragment's city forecast. It posts message 1 with the JSON to the
 * fragment's WeatherHandler when the body is non-empty with "weather" at index 2, and message 2
 * otherwise.
 */
package cn.zenmelia.weather;

import android.os.Message;

import cn.zenmelia.weather.net.HttpFetcher;

class FetchTask implements Runnable {
	final WeatherFragment fragment;
	FetchTask(WeatherFragment fragment) { this.fragment = fragment; }
	
	@Override
	public void run() {

		String weatherJson = HttpFetcher.fetch(fragment.weatherUrl + fragment.cityId);
		
		Message msg;
		if (!weatherJson.equals("") && weatherJson.indexOf("weather") == 2){
			
			msg = fragment.handler.obtainMessage(1, weatherJson);
			msg.sendToTarget();
			
		} else {
			
			msg = fragment.handler.obtainMessage(2);
			msg.sendToTarget();
			
		}

	}
	
}
