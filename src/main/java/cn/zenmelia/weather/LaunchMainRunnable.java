package cn.zenmelia.weather;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
	
	final LoadActivity l;
	LaunchMainRunnable(LoadActivity l) { this.l = l; }

	@Override
	public void run() {
		
		// Opens MainActivity, then finishes this activity so Back does not return to it.
		Intent intent = new Intent(l, MainActivity.class);
        l.startActivity(intent);  
        l.finish();

	}

}
