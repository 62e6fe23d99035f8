package cn.zenmelia.weather;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonValidator;

class WeatherFetchTask implements Runnable {
    final CityItemClickListener listener;
    
    WeatherFetchTask(CityItemClickListener cityitemclicklistener) {
        listener = cityitemclicklistener;
    }

    /**
     * Runs off the main thread and reports back only through the activity's handler.
     */
    public void run() {
        String s = HttpFetcher.fetch((new StringBuilder(String.valueOf(listener.activity.weatherUrl))).append(listener.activity.selectedCityId).toString());
        JsonValidator jsonvalidator = new JsonValidator();
        Boolean boolean1 = jsonvalidator.isValid(s);
        // Accepted only if the text is non-empty, valid JSON, and "weather" sits at index 2, as in
        // {"weather":...}.
        if (!s.equals("") && s.indexOf("weather") == 2 && boolean1.booleanValue()) {
            listener.activity.messageHandler.obtainMessage(1, s).sendToTarget();
        } else {
            listener.activity.messageHandler.obtainMessage(0).sendToTarget();
        }
    }

}
