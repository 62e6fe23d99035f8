/*
 * Click handler registered by WeatherApplication: custom actions are accepted and do nothing,
 * while other click types keep the inherited handling.
 */
package cn.zenmelia.weather;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationActionHandler extends UmengNotificationClickHandler {
	final WeatherApplication application;

	NotificationActionHandler(WeatherApplication weatherapplication) {
		application = weatherapplication;
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
		// custom actions are ignored
	}
}
