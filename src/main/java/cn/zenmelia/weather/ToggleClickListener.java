package cn.zenmelia.weather;

import android.view.View;

/**
 * Click listener bound to MainActivity. It picks the slidingMenu call from the result of c() at
 * the moment of the click.
 */
class ToggleClickListener implements View.OnClickListener {
	final MainActivity l;
	ToggleClickListener(MainActivity mainActivity) { this.l = mainActivity; }

	@Override
	public void onClick(View v) {

		if (l.slidingMenu.c()) {
			l.slidingMenu.b();
		} else {
			l.slidingMenu.a();
		}
		
	}

}
