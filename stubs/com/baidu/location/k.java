/*
 * Stand-in for Baidu's location SDK (a device's location service): the client. Started, it hands
 * the device's last known location from Android's LocationManager to its listener once, on the
 * main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class k {
	private final Context context;
	private d listener;

	public k(Context context) {
		this.context = context;
	}

	public void b(d listener) {
		this.listener = listener;
	}

	public void a(o option) {
	}

	public void b() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null && listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.a(new BDLocation(last.getLatitude(), last.getLongitude()));
				}
			});
		}
	}
}
