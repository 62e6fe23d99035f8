package cn.zenmelia.weather;

/**
 * Sizes and colors used when drawing the notification bitmap.
 */
public class DisplayStyle {
	/**
	 * Pixel sizes and colors set by WeatherApplication for the device density.
	 */
	int height;
	int margin;
	int titleColor;
	int subtitleColor;
	int timeColor;
	int titleSize;
	int subtitleSize;
	int timeSize;
	final WeatherApplication application;

	public DisplayStyle(WeatherApplication weatherapplication) {
		application = weatherapplication;
	}
}
