/*
 * Test helpers shared by the Robolectric tests. They route every app request through a local stub
 * server by setting the JVM's http proxy, reset the install state, drive the launch sequence, and
 * read back the database and the views. Tests call install() first, because it starts the server
 * and sets the proxy that every HttpFetcher request uses, saveCities' fetches included.
 */
package cn.zenmelia.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.util.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Does the host's part of a start: the stub server behind the JVM's http proxy, the app's data
 * directory as an install leaves it, then the manifest's launcher activity.
 */
class AppHost {
	/**
	 * One stub server per JVM, started on first use and kept for every later test.
	 */
	static HttpServer server;

	static synchronized void startServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system choose a free port; the real port is read back from the
			// server's address.
			server = StubServer.start(0);
		}
		// The proxy is set on every call, not only on creation, because offline() repoints it and
		// the next test must reach the server again.
		proxy(server.getAddress().getPort());
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The network is down: the proxy's port has nothing listening. */
	static void offline() throws Exception {
		// The socket takes a free loopback port and is closed when the block ends. Requests
		// through the proxy are then refused, and HttpFetcher returns "".
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			proxy(closed.getLocalPort());
		}
	}

	/** A fresh install: the device's clock, the data directory with no database. */
	static void install() throws Exception {
		startServer();
		// Moves Robolectric's clock to the host's real time, so TimeUtil's current time matches
		// the date the tests compute.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		File dir = new File(WeatherDatabase.DATABASE_DIR);
		dir.mkdirs();
		// With the file gone, a launch starts from the database the app creates afresh, holding
		// only the default city and its stored forecast.
		new File(dir, "citys.sqlite").delete();
	}

	/** Launches LoadActivity, lets its 2 s pass and brings the MainActivity it opens to resumed. */
	static MainActivity launch() throws Exception {
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// Advancing the main looper 2 s runs LoadActivity's delayed start of MainActivity. The
		// intent it started is then used to build MainActivity.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(load).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Cities saved in an earlier session: fetched and stored as the app stores an added city. */
	static void saveCities(String... ids) {
		WeatherDatabase db = new WeatherDatabase(RuntimeEnvironment.getApplication());
		for (String id : ids) {
			String json = HttpFetcher.fetch(WEATHER_URL + id);
			// The first entry of the parsed forecast supplies the date stored with the cache row.
			String date = (String) ((Map) JsonParser.parseWeather(json).get(0)).get("date");
			// The order is reread for every city, so each ID lands after the previous one:
			// URUMQI's order plus KASHGAR becomes "101130101,101130901".
			String orders = orders();
			db.open();
			db.insertCacheAndSetOrders(id, json, date, orders + "," + id);
		}
	}

	static final String WEATHER_URL = "http://weather.example/weather/v1.0/json.php?method=GetWeather6Day&cityid=";

	/** The stored city order. */
	static String orders() {
		WeatherDatabase db = new WeatherDatabase(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cursor = db.queryOrders();
		cursor.moveToNext();
		// Column 0 of the first row; the order is read as a single row.
		String orders = cursor.getString(0);
		db.closeDatabase();
		return orders;
	}

	/** The stored cache row's LastTime for a city, or null when it has none. */
	static String cachedAt(String id) {
		WeatherDatabase db = new WeatherDatabase(RuntimeEnvironment.getApplication());
		db.open();
		Cursor cursor = db.queryWeatherCache(id);
		// With no cache row the cursor has no first row, and null is returned.
		String time = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("LastTime")) : null;
		db.closeDatabase();
		return time;
	}

	static PagesFragment pages(MainActivity main) {
		return (PagesFragment) main.pagesFragment;
	}

	/** The page the pager shows. */
	static WeatherFragment page(MainActivity main) {
		return pages(main).pageFragments[pages(main).viewPager.getCurrentItem()];
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// An invisible or gone view hides its whole subtree, so nothing under it is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Empty TextViews are skipped and a TextView is never descended into. Children are visited
		// in index order, which gives the layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** A press of the Back key. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Down then up, as a real key press delivers both.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the condition holds, while worker threads finish. */
	static void until(Callable<Boolean> condition) throws Exception {
		// The deadline is 20 s of real time; missing it fails the test with "timed out".
		long end = System.nanoTime() + 20_000_000_000L;
		while (true) {
			// Idling the main looper delivers what worker threads have posted to the UI thread,
			// such as handler messages, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.nanoTime() < end);
			// The short sleep gives worker threads time to run between checks.
			Thread.sleep(20);
		}
	}
}
