package cn.zenmelia.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.zenmelia.weather.db.WeatherDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Does the host's part of a start: the stub server behind the JVM's http proxy, the app's data
 * directory as an install leaves it, then the manifest's launcher activity.
 */
class AppHost {
	static HttpServer server;

	static synchronized void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	/** A fresh install: the device's clock, the data directory with no database, fresh statics. */
	static void install() throws Exception {
		startServer();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		File dir = new File(WeatherDatabase.DATABASE_DIR);
		dir.mkdirs();
		new File(dir, "citys.sqlite").delete();
		TabFragment.selectedTab = 1;
	}

	/** Launches LoadActivity, lets its 2 s pass and brings the MainActivity it opens to resumed. */
	static MainActivity launch() throws Exception {
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(load).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Runs the main looper until the condition holds, while worker threads finish. */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 20_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.nanoTime() < end);
			Thread.sleep(20);
		}
	}
}
