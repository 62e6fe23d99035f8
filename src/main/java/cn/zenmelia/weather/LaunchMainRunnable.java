/*
 * Opens MainActivity from LoadActivity, then finishes LoadActivity so it is removed from the back
 * stack.
 */
package cn.zenmelia.weather;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
	
	final LoadActivity activity;
	LaunchMainRunnable(LoadActivity activity) { this.activity = activity; }

	@Override
	public void run() {
		
		Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);  
        activity.finish();

	}

}
