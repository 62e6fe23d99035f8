/*
 * Opens CityActivity on click with startActivityForResult, keyed by MainActivity.requestCode, then
 * replaces the default animation with a custom fade-in for the new screen and a system fade-out.
 */
package cn.zenmelia.weather;

import android.content.Intent;
import android.view.View;

class CityButtonListener implements View.OnClickListener {
	final MainActivity activity;

	CityButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CityActivity.class);
		activity.startActivityForResult(intent, activity.requestCode);
		activity.overridePendingTransition(R.anim.activityfadeintent,
				android.R.anim.fade_out);
	}
}
