/*
 * Runs on a worker thread: downloads weather JSON for the selected city ID and posts message 1
 * carrying the text to the activity's handler, or message 0 when the response is not accepted.
 */
package cn.zenmelia.weather;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonValidator;

class WeatherFetchTask implements Runnable {
    final CityItemClickListener listener;
    
    WeatherFetchTask(CityItemClickListener cityitemclicklistener) {
        listener = cityitemclicklistener;
    }

    public void run() {
        String weatherJson = HttpFetcher.fetch(listener.activity.weatherUrl + listener.activity.selectedCityId);
        Boolean validated = new JsonValidator().isValid(weatherJson);
        // Accepted only when non-empty, with "weather" starting at index 2 as in {"weather", and
        // passing the validator; every other response becomes message 0.
        if (!weatherJson.equals("") && weatherJson.indexOf("weather") == 2 && validated) {
            listener.activity.messageHandler.obtainMessage(1, weatherJson).sendToTarget();
        } else {
            listener.activity.messageHandler.obtainMessage(0).sendToTarget();
        }
    }

}
