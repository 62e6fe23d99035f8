/*
 * Puts the two values from the given BDLocation into MainActivity.address, joined by a comma, and
 * starts a LocateCityTask on a new thread when that string is not empty.
 */
package cn.zenmelia.weather;

import com.baidu.location.BDLocation;
import com.baidu.location.d;

public class BaiduLocationListener implements d {

	final MainActivity activity;

	public BaiduLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(BDLocation location) {
		if (location != null) {
			// Joined as "b,c"; LocateCityTask appends this string to geocodeUrl.
			activity.address = location.b() + "," + location.c();
			if (!activity.address.equals("")) {
				new Thread(new LocateCityTask(this)).start();
			}
		}

	}

}
