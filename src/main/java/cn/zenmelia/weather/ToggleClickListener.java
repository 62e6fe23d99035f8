/*
 * Click handler that calls slidingMenu.b() when slidingMenu.c() returns true and slidingMenu.a()
 * otherwise.
 */
package cn.zenmelia.weather;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final MainActivity activity;
	ToggleClickListener(MainActivity mainActivity) { this.activity = mainActivity; }

	@Override
	public void onClick(View v) {

		if (activity.slidingMenu.c()) {
			activity.slidingMenu.b();
		} else {
			activity.slidingMenu.a();
		}
		
	}

}
