/*
 * Splash screen that shows a loading layout and runs LaunchMainRunnable after a 2000 ms delay.
 */
package cn.zenmelia.weather;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class LoadActivity extends Activity {
	Handler handler = new Handler();
	Runnable hideRunnable = new LaunchMainRunnable(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the Activity's default key handling is skipped.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		handler.postDelayed(hideRunnable, 2000);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops it from running once the splash is gone.
		handler.removeCallbacks(hideRunnable);
		super.onDestroy();
	}
}
