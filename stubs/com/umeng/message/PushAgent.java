/*
 * Stand-in for Umeng's push SDK, a service that can't be had here: it keeps what the app gives it
 * and sends nothing. The push service would hand messages to messageHandler.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	public UmengMessageHandler messageHandler;
	public UmengNotificationClickHandler notificationClickHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void onAppStart() {
	}

	/**
	 * Does nothing here, while Umeng's enable registers the device for push messages.
	 */
	public void enable() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}
}
