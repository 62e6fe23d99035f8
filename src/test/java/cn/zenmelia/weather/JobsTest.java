/*
 * Robolectric tests that each start from a fresh install and drive the app through taps, pulls,
 * drops, picks, locations, Back presses and push messages. Each test checks the screen, the toasts
 * and the stored order and cache. Network work runs on worker threads, so tests wait with until(),
 * which idles the main looper. offline() cuts the network and setting SystemClock moves time
 * forward. Helpers such as secondTab, firstTab and openPicker reach each screen the way a user
 * would.
 */
package cn.zenmelia.weather;

import static cn.zenmelia.weather.AppHost.back;
import static cn.zenmelia.weather.AppHost.cachedAt;
import static cn.zenmelia.weather.AppHost.launch;
import static cn.zenmelia.weather.AppHost.orders;
import static cn.zenmelia.weather.AppHost.page;
import static cn.zenmelia.weather.AppHost.pages;
import static cn.zenmelia.weather.AppHost.toast;
import static cn.zenmelia.weather.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.util.TimeUtil;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/JOBS.md, each from the app's start, then the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * The toast text that every failed fetch is checked against.
	 */
	static final String NETWORK_ERROR = "تورغا ئۇلىنىش نورمال ئەمەس !";
	/**
	 * CityIDs as they appear in the stored order; URUMQI alone is the order of a fresh install.
	 */
	static final String URUMQI = "101130101", KASHGAR = "101130901", BEIJING = "101010100";
	static final String AKSU = "101130801", HOTAN = "101131301", SHANGHAI = "101020100", GUANGZHOU = "101280101";

	@Before
	public void install() throws Exception {
		AppHost.install();
	}

	/**
	 * The "yyyy-MM-dd" part of TimeUtil's current time.
	 */
	static String today() {
		return TimeUtil.getCurrentTime().substring(0, 10);
	}

	@Test
	public void launchShowsTheLoadingScreenForTwoSecondsThenMain() {
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertEquals(Arrays.asList("ھاۋارايى"), AppHost.texts(load.getWindow().getDecorView()));
		// Back on the loading screen neither finishes it nor cuts the wait. After 1.9 s nothing
		// has started; at 2 s MainActivity is started and LoadActivity finishes.
		back(load);
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertFalse(load.isFinishing());
		assertNull(shadowOf(load).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(load).getNextStartedActivity().getComponent().getClassName());
		assertTrue(load.isFinishing());
	}

	@Test
	public void applicationStartSetsScreenFontStylesAndPushHandlers() {
		WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
		// The default test device has density 1.0, which gets height 96 and subtitle size 20.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, WeatherApplication.screenWidth);
		assertEquals(1.0f, WeatherApplication.density, 0);
		assertNotNull(WeatherApplication.fontTypeface);
		assertEquals(96, app.styles.height);
		assertEquals(20, app.styles.subtitleSize);
		assertTrue(PushAgent.getInstance(app).messageHandler instanceof MessagePushHandler);
		assertTrue(PushAgent.getInstance(app).notificationClickHandler instanceof NotificationActionHandler);
	}

	@Test
	@Config(qualifiers = "420dpi")
	public void densitiesFromTwoBelowThreeGetTheStylesOfTwo() {
		WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
		assertEquals(126, app.styles.height);
		assertEquals(45, app.styles.titleSize);
		assertEquals(126, app.drawNotificationBitmap(app, R.drawable.cloudy_1_bg, "ھاۋا", "قار").getHeight());
	}

	@Test
	public void pagesShowTheCachedForecastWhenTheFetchFails() throws Exception {
		// With the network down the fetch fails. After the error toast, the page shows only what
		// the database already holds for the default city.
		AppHost.offline();
		MainActivity main = launch();
		until(() -> NETWORK_ERROR.equals(toast()));
		assertTrue(new File(WeatherDatabase.DATABASE_DIR, "citys.sqlite").exists());
		WeatherFragment page = page(main);
		assertEquals("ئۈرۈمچى", page.tvCityName.getText().toString());
		assertEquals("-15°/-5°", page.tvTemperature.getText().toString());
		assertEquals(" ھاۋا بۇلۇتلۇق، 1-2 دەرىجىلىك شامال چىقىدۇ ", page.tvWeatherDesc.getText().toString());
		assertEquals("بۈگۈن 2026-يىلى 12-ئاينىڭ 01-كۈنى سەيشەنبە", page.tvDateLine.getText().toString());
		// The update line still shows the current time even though the fetch failed.
		assertEquals(TimeUtil.getCurrentTime().substring(11, 16), page.tvUpdateTime.getText().toString());
		assertEquals(R.drawable.weather_01, shadowOf(page.ivWeatherIcon.getDrawable()).getCreatedFromResId());
		// layoutDays holds five day rows; dayWeeks and dayTemps index them 0 to 4.
		assertEquals(5, page.layoutDays.getChildCount());
		assertEquals("چارشەنبە", page.dayWeeks[0].getText().toString());
		assertEquals("-18°/-8°", page.dayTemps[4].getText().toString());
		assertEquals("09:41", page.sunTimes[0].getText().toString());
		assertEquals("06:38", page.sunTimes[1].getText().toString());
		// One city gives one indicator, and indicator ids equal their page index, so the first is
		// id 0.
		assertEquals(1, pages(main).indicatorGroup.getChildCount());
		assertEquals(0, pages(main).indicatorGroup.getCheckedRadioButtonId());
		assertTrue(main.secondaryFragment.isHidden());

		// A page made without a CityID has no cache to show, so it fetches on opening and on a pull.
		ShadowToast.reset();
		WeatherFragment bare = new WeatherFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, bare).commit();
		until(() -> NETWORK_ERROR.equals(toast()));
		assertTrue(bare.isResumed());
		// The bare page's date stays null because nothing was shown on it.
		assertNull(bare.date);
		ShadowToast.reset();
		// A pull on it starts a fetch even though date is null, and that fetch fails too.
		pull(bare.refreshView);
		until(() -> NETWORK_ERROR.equals(toast()));
	}

	@Test
	public void openingAnOldPageFetchesShowsAndStoresToday() throws Exception {
		MainActivity main = launch();
		// The stored cache is older than today, so opening the page fetches, and date then starts
		// with today's date.
		until(() -> page(main).date.startsWith(today()));
		assertEquals("يېڭىلاش ئوڭۇشلۇق بولدى !", toast());
		assertTrue(page(main).tvDateLine.getText().toString().contains("-ئاينىڭ " + today().substring(8) + "-كۈنى"));
		// The page's date is the LastTime written with the new cache row.
		assertEquals(page(main).date, cachedAt(URUMQI));
	}

	@Test
	public void pullToRefreshWaitsAnHourThenFetchesOrReportsTheError() throws Exception {
		MainActivity main = launch();
		WeatherFragment page = page(main);
		until(() -> page.date.startsWith(today()));
		// Within the hour after an update, a pull only shows the no-update toast and stops the
		// spinner at once.
		pull(page.refreshView);
		assertEquals("يېڭىلاش ھاجەتسىز !", toast());
		assertFalse(page.refreshView.isRefreshing());

		// Moving the clock an hour ahead makes the next pull fetch.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 3600_000);
		String before = page.date;
		Thread.sleep(1000);
		pull(page.refreshView);
		assertTrue(page.refreshView.isRefreshing());
		until(() -> !page.refreshView.isRefreshing());
		assertEquals("يېڭىلاش ئوڭۇشلۇق بولدى !", toast());
		// Dates in "yyyy-MM-dd HH:mm:ss" form sort as strings in time order, so compareTo shows
		// the new date is later.
		assertTrue(page.date.compareTo(before) > 0);
		assertEquals(page.date, cachedAt(URUMQI));

		AppHost.offline();
		// With the proxy's port closed, this pull ends in the network-error toast.
		pull(page.refreshView);
		until(() -> !page.refreshView.isRefreshing());
		assertEquals(NETWORK_ERROR, toast());
	}

	/** A finger pulls the page down from its top and lets go. */
	static void pull(View view) {
		// Runs pending main-looper work and 1 s of scheduled time before the gesture begins.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		long t = SystemClock.uptimeMillis();
		// Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. The gesture is a
		// press at y=20, 29 moves down to y=600 in 20 px steps, and a release there, all with one
		// timestamp.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 100, 20, 0));
		for (int y = 40; y <= 600; y += 20) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 100, y, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 100, 600, 0));
	}

	@Test
	public void pagesAndIndicatorsFollowEachOther() throws Exception {
		// saveCities appends KASHGAR, so there are two pages and the pager opens on the last one.
		AppHost.saveCities(KASHGAR);
		PagesFragment pages = pages(launch());
		assertEquals(2, pages.indicatorGroup.getChildCount());
		assertEquals(1, pages.viewPager.getCurrentItem());
		assertEquals(1, pages.indicatorGroup.getCheckedRadioButtonId());
		// Moving the pager checks the matching indicator, and clicking an indicator moves the
		// pager.
		pages.viewPager.setCurrentItem(0);
		assertEquals(0, pages.indicatorGroup.getCheckedRadioButtonId());
		((RadioButton) pages.indicatorGroup.getChildAt(1)).performClick();
		assertEquals(1, pages.viewPager.getCurrentItem());
	}

	/**
	 * The left edge of a view in screen coordinates.
	 */
	static int x(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at[0];
	}

	@Test
	public void headerTogglesTheMenuAndBackClosesIt() throws Exception {
		MainActivity main = launch();
		// The header toggles the menu. While it is open, rightLayout is pushed left off screen;
		// once closed, it is back at x = 0.
		main.leftLayout.performClick();
		assertTrue(main.slidingMenu.c());
		assertTrue(x(main.rightLayout) < 0);
		main.leftLayout.performClick();
		assertFalse(main.slidingMenu.c());
		assertEquals(0, x(main.rightLayout));
		main.leftLayout.performClick();
		// Back with the menu open closes the menu without finishing the activity.
		back(main);
		assertFalse(main.slidingMenu.c());
		assertEquals(0, x(main.rightLayout));
		assertFalse(main.isFinishing());
	}

	static CityListFragment secondTab(MainActivity main) throws Exception {
		// Opens the menu, picks the second tab, and waits until the pages fragment is hidden.
		main.leftLayout.performClick();
		((TabFragment) main.menuFragment).secondTabLayout.performClick();
		until(() -> main.pagesFragment.isHidden());
		return (CityListFragment) main.secondaryFragment;
	}

	@Test
	public void tabsShowTheCityListThenRebuildThePagesInTheStoredOrder() throws Exception {
		AppHost.saveCities(KASHGAR);
		MainActivity main = launch();
		CityListFragment list = secondTab(main);
		// Choosing a tab also closes the menu. On the list tab, rightLayout is invisible and the
		// list's guide is shown.
		assertFalse(main.slidingMenu.c());
		assertFalse(list.isHidden());
		assertEquals(Arrays.asList("ئۈرۈمچى", "قەشقەر"), AppHost.texts(list.listView));
		assertEquals(View.INVISIBLE, main.rightLayout.getVisibility());
		assertNotNull(main.findViewById(R.id.city_layout).findViewWithTag("FristSetting"));

		// Moving item 1 to position 0 puts KASHGAR first, and the first tab then rebuilds the
		// pages in that order. The pager stays on index 1, which is now URUMQI.
		list.dropListener.drop(1, 0);
		PagesFragment pages = firstTab(main);
		assertTrue(list.isHidden());
		assertEquals(View.VISIBLE, main.rightLayout.getVisibility());
		assertEquals(KASHGAR, pages.pageFragments[0].cityId);
		assertEquals(URUMQI, pages.pageFragments[1].cityId);
		assertEquals(1, pages.viewPager.getCurrentItem());

		// The launcher opens the app again in the same process while the second tab was selected.
		secondTab(main);
		// The second tab works the same on the MainActivity of a second launch.
		assertFalse(secondTab(launch()).isHidden());
	}

	@Test
	public void droppingACityMovesItInBothListsAndStoresTheOrder() throws Exception {
		AppHost.saveCities(KASHGAR, BEIJING);
		CityListFragment list = secondTab(launch());
		// Dropping item 2 at position 0 moves BEIJING to the front of both the name list and the
		// stored order.
		list.dropListener.drop(2, 0);
		assertEquals(Arrays.asList("بېيجىڭ", "ئۈرۈمچى", "قەشقەر"), list.cityNames);
		// After a drop, the stored order separates IDs with ", ", unlike the "," that saveCities
		// writes.
		assertEquals(Arrays.asList(BEIJING, URUMQI, KASHGAR), Arrays.asList(orders().split(", ")));
		// The list view redraws after cityNames changes, so the test waits for the first row.
		until(() -> AppHost.texts(list.listView).get(0).equals("بېيجىڭ"));
	}

	/** The first tab: the pages come back and are rebuilt once the loading dialog closes. */
	static PagesFragment firstTab(MainActivity main) throws Exception {
		main.leftLayout.performClick();
		((TabFragment) main.menuFragment).firstTabLayout.performClick();
		until(() -> ShadowDialog.getLatestDialog() != null);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return pages(main);
	}

	@Test
	public void removingACityDropsItsCacheAndIdButNeverTheLast() throws Exception {
		AppHost.saveCities(AKSU, GUANGZHOU);
		MainActivity main = launch();
		CityListFragment list = secondTab(main);
		// The order is URUMQI, AKSU, GUANGZHOU. Two removals at index 0 drop URUMQI and then AKSU,
		// each with its cache row.
		list.removeListener.remove(0);
		list.removeListener.remove(0);
		assertEquals(GUANGZHOU, orders());
		assertNull(cachedAt(URUMQI));
		assertNull(cachedAt(AKSU));
		assertEquals(Arrays.asList("گۇاڭجۇ"), list.cityNames);
		// Removing the only city left is refused: the order, its cache and the list stay as they
		// were.
		list.removeListener.remove(0);
		assertEquals(GUANGZHOU, orders());
		assertNotNull(cachedAt(GUANGZHOU));
		assertEquals(Arrays.asList("گۇاڭجۇ"), list.cityNames);
		// The pages are rebuilt with just the one remaining city.
		PagesFragment pages = firstTab(main);
		assertEquals(1, pages.pageFragments.length);
		assertEquals(1, pages.indicatorGroup.getChildCount());
		assertEquals("گۇاڭجۇ", page(main).tvCityName.getText().toString());
	}

	static CityActivity openPicker(MainActivity main) {
		// rightLayout starts the picker for a result. Robolectric only records that start, so the
		// picker is built from the recorded intent.
		main.rightLayout.performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CityActivity.class, intent).setup().get();
	}

	@Test
	public void pickingACityStoresItAndRebuildsThePagesWithItLast() throws Exception {
		AppHost.saveCities(HOTAN);
		MainActivity main = launch();
		CityActivity picker = openPicker(main);
		CityListAdapter cities = picker.cityAdapter;
		// The list mixes headings with cities; position 0 is a heading that cannot be picked.
		assertEquals(8, cities.getCount());
		assertEquals("شىنجاڭ", cities.getItemText(0));
		assertFalse(cities.isEnabled(0));
		assertEquals("تۇرپان", cities.getItemText(1));
		assertEquals("ئىچكىرى ئۆلكىلەر", cities.getItemText(4));
		assertEquals("شاڭخەي", cities.getItemText(6));
		// Picking position 6 starts adding SHANGHAI. The click on position 5 arrives while that
		// add is running and only shows the wait toast.
		picker.listView.performItemClick(null, 6, 6);
		picker.listView.performItemClick(null, 5, 5);
		assertEquals("سەل ساقلاڭ", toast());
		until(picker::isFinishing);
		// The picker finishes with result code 1 once the city is fetched, cached and stored last
		// in the order.
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals(URUMQI + "," + HOTAN + "," + SHANGHAI, orders());
		assertNotNull(cachedAt(SHANGHAI));
		// The result is handed to MainActivity by hand, which rebuilds three pages and shows the
		// new one.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1, shadowOf(picker).getResultIntent());
		until(() -> pages(main).pageFragments.length == 3);
		assertEquals(Arrays.asList("ئۈرۈمچى", "خوتەن", "شاڭخەي"), names(pages(main)));
		assertEquals(SHANGHAI, page(main).cityId);
	}

	/** The city names the pages show, in page order. */
	static List<String> names(PagesFragment pages) throws Exception {
		// Pages are built asynchronously, so this waits until every page exists and has its views.
		until(() -> Arrays.stream(pages.pageFragments).allMatch(page -> page != null && page.tvCityName != null));
		return Arrays.stream(pages.pageFragments).map(page -> page.tvCityName.getText().toString())
				.collect(Collectors.toList());
	}

	@Test
	public void aFailedPickShowsTheToastAndBackClosesThePicker() throws Exception {
		CityActivity picker = openPicker(launch());
		AppHost.offline();
		// An offline pick ends with status "ok" and the error toast. The picker stays open and the
		// order is unchanged.
		picker.listView.performItemClick(null, 1, 1);
		until(() -> picker.status.equals("ok"));
		assertEquals(NETWORK_ERROR, toast());
		assertFalse(picker.isFinishing());
		assertEquals(URUMQI, orders());
		back(picker);
		assertTrue(picker.isFinishing());
	}

	static void locate(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Sets the last known GPS location on the shadow LocationManager; the launch that follows
		// locates from it.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	public void theDistrictOfTheLocationIsAddedAsACity() throws Exception {
		AppHost.saveCities(HOTAN);
		// This location's district maps to AKSU. It is added after the saved cities and becomes
		// the current page.
		locate(41.17, 80.26);
		MainActivity main = launch();
		until(() -> pages(main).pageFragments.length == 3);
		assertEquals(URUMQI + "," + HOTAN + "," + AKSU, orders());
		assertEquals(Arrays.asList("ئۈرۈمچى", "خوتەن", "ئاقسۇ"), names(pages(main)));
		assertEquals(AKSU, page(main).cityId);
	}

	@Test
	public void aLocationFallsBackToItsCityAndAFailedAddIsReported() throws Exception {
		// Here the geocoding gives an empty district, so LocateCityTask falls back to the city,
		// and BEIJING is added.
		locate(39.91, 116.40);
		MainActivity main = launch();
		until(() -> pages(main).pageFragments.length == 2);
		assertEquals(URUMQI + "," + BEIJING, orders());
		// Message 3 is the add request that LocateCityTask sends. An unknown ID makes the add
		// fail: the error toast shows, the dialog closes and the order stays.
		main.messageHandler.obtainMessage(3, "999").sendToTarget();
		until(() -> NETWORK_ERROR.equals(toast()) && !main.dialog.isShowing());
		assertEquals(URUMQI + "," + BEIJING, orders());
	}

	@Test
	public void backTwiceWithinTwoSecondsFinishes() throws Exception {
		MainActivity main = launch();
		// The first Back only shows a toast; a second Back within two seconds finishes the
		// activity and then exits the process.
		back(main);
		assertEquals("يەنە بىر قېتىم چەكسىڭىز چىكىنىدۇ", toast());
		assertFalse(main.isFinishing());
		// checkExit throws, so the exit becomes a SecurityException the test catches.
		// checkPermission is left empty so every other check passes.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit refused");
			}

			public void checkPermission(Permission permission) {
			}
		});
		try {
			back(main);
			fail("no exit");
		} catch (SecurityException refused) {
			assertTrue(main.isFinishing());
		} finally {
			// The default manager is restored so later tests run without this one.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void guidesShowUntilTappedThenNeverAgain() throws Exception {
		MainActivity main = launch();
		ViewGroup mainLayout = (ViewGroup) main.findViewById(R.id.main_layout);
		// Tapping the main guide removes it.
		mainLayout.findViewWithTag("FristMain").performClick();
		assertNull(mainLayout.findViewWithTag("FristMain"));
		secondTab(main);
		ViewGroup cityLayout = (ViewGroup) main.findViewById(R.id.city_layout);
		cityLayout.findViewWithTag("FristSetting").performClick();
		((TabFragment) main.menuFragment).secondTabLayout.performClick();
		assertNull(cityLayout.findViewWithTag("FristSetting"));
		// A new launch does not show the main guide, because the tap was stored.
		assertNull(launch().findViewById(R.id.main_layout).findViewWithTag("FristMain"));
	}

	@Test
	public void pushMessagesGetTheirNotificationsAndCustomOnesAreTracked() throws Exception {
		WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
		PushAgent agent = PushAgent.getInstance(app);
		UMessage styled = new UMessage();
		// builder_id 1 gives a notification with a custom view. The view holds the title, the
		// text, and a drawn image as wide as the screen and as tall as styles.height.
		styled.builder_id = 1;
		styled.title = "ھاۋا";
		styled.text = "قار ياغىدۇ";
		Notification notification = agent.messageHandler.getNotification(app, styled);
		View view = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals(Arrays.asList("ھاۋا", "قار ياغىدۇ"), AppHost.texts(view));
		Bitmap drawn = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.notification_large_icon))
				.getDrawable()).getBitmap();
		assertEquals(WeatherApplication.screenWidth, drawn.getWidth());
		assertEquals(app.styles.height, drawn.getHeight());

		UMessage plain = new UMessage();
		plain.title = "ھاۋا";
		// Without builder_id, the notification has no custom view and carries the title in the
		// standard extras.
		notification = agent.messageHandler.getNotification(app, plain);
		assertNull(notification.contentView);
		assertEquals("ھاۋا", notification.extras.getString(Notification.EXTRA_TITLE));

		// A custom message is recorded as clicked, while a custom action on a notification tap is
		// not.
		agent.messageHandler.dealWithCustomMessage(app, plain);
		agent.notificationClickHandler.dealWithCustomAction(app, styled);
		// Idles the main looper so any posted handling runs before the check.
		ShadowLooper.idleMainLooper();
		List<UMessage> clicked = UTrack.getInstance(app).clicked;
		assertEquals(plain, clicked.get(clicked.size() - 1));
		assertFalse(clicked.contains(styled));
	}

	@Test
	public void theClockIsZeroPaddedForTheDateChecks() throws Exception {
		// Each field of the time is padded to two digits, so 7:08:09 reads "07:08:09". The date
		// checks and substrings depend on these fixed positions.
		SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse("2030-03-05 07:08:09").getTime());
		assertEquals("2030-03-05 07:08:09", TimeUtil.getCurrentTime());
	}

	@Test
	public void parsersGiveNothingForWhatTheyCannotRead() {
		// A reply without a forecast list parses to null.
		assertNull(JsonParser.parseWeather("{\"weather\":{\"state\":\"ok\"}}"));
		// An empty district still leaves the comma, which LocateCityTask's split relies on. With
		// no city, or with no addressComponent, the result is "".
		assertEquals("北京市,", JsonParser.parseCityName(
				"{\"result\":{\"addressComponent\":{\"city\":\"北京市\",\"district\":\"\"}}}"));
		assertEquals("", JsonParser.parseCityName(
				"{\"result\":{\"addressComponent\":{\"city\":\"\",\"district\":\"\"}}}"));
		assertEquals("", JsonParser.parseCityName("{\"status\":1}"));
	}
}
