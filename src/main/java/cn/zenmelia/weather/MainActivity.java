/*
 * Hosts the main screen. onCreate adds the city pages fragment and a city list fragment to the
 * same container, attaches a sliding menu holding a tab fragment, wires the two header buttons,
 * starts the location client and runs the update check and push setup. switchFragment changes
 * which content fragment is visible, tracking it in currentFragment. Result code 1 for request
 * code 1 posts message 0 to MainHandler, and a second Back press within 2000 ms ends the process.
 */
package cn.zenmelia.weather;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.view.PreferenceHelper;
import cn.zenmelia.weather.view.ToastUtil;

import com.baidu.location.d;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * دەسلەپكى ھاۋا ئۇچۇر كۆزنىكى
 */
public class MainActivity extends android.support.v4.app.FragmentActivity {
	WeatherDatabase cityDbHelper;
	Cursor cursor;
	String geocodeUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=";
	String weatherUrl = "http://weather.example/weather/v1.0/json.php?method=GetWeather6Day&cityid=";
	String cityOrders;
	String address = "";
	String city = "";

	RelativeLayout leftLayout, rightLayout;
	/**
	 * currentFragment starts null, so the first switchFragment call always performs a transaction.
	 */
	Fragment currentFragment, secondaryFragment, menuFragment, pagesFragment;
	android.support.v4.app.FragmentTransaction fragmentTransaction;
	/**
	 * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime = 0;
	SlidingMenu slidingMenu;
	public Dialog dialog;

	int lastResult = -1;
	final int requestCode = 1;
	private com.baidu.location.k locationClient = null;
	private d locationListener = new BaiduLocationListener(this);
	/**
	 * Created during construction on the main thread; onActivityResult posts message 0 to it.
	 */
	public Handler messageHandler = new MainHandler(this);

	/**
	 * Fragment دىن fragment نى ماسلاشتۇرۇپ بېرىدىغان ئۇسۇل كودلىرى بىردەك دىۋىزىيە
	 * كۆزنەكنى تىللاش
	 * 
	 * @param from
	 */
	public void switchFragment(Fragment from, Fragment to) {
		// Switching to the fragment that is already current does nothing.
		if (currentFragment != to) {
			currentFragment = to;
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			// A fragment not yet added is added to main_content, otherwise only shown; either way
			// "from" is hidden in the same committed transaction.
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.main_content, to)
						.commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}
	}

	private void requestLocation() {
		com.baidu.location.o option = new com.baidu.location.o();
		option.a(true);
		option.a("bd09ll");
		locationClient.a(option);
	}

	/**
	 * بەلگە سىزىقلىق تەشنى تەڭشەش
	 */
	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.a(this, 0);
		slidingMenu.setMenu(R.layout.menu_frame);
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Adds the tab fragment to menu_frame, which comes from the menu layout set on the line
		// above.
		fragmentTransaction.add(R.id.menu_frame, menuFragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				// Result code 1 is what CityMessageHandler sets after a city has been stored.
				messageHandler.sendEmptyMessage(0);
			}
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.c()) {
			slidingMenu.b();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		PreferenceHelper.showGuide(MainActivity.this, R.id.main_layout,
				R.drawable.welcome, "FristMain");

		// تەشكى قۇر سىزىقنى تەڭشەش
		menuFragment = new TabFragment();

		// تىللاشقا بولىدىغان بېتىڭىز ۋارىيانتى تەڭشەش
		pagesFragment = new PagesFragment();
		// Both content fragments share main_content, tagged "w" and "c".
		secondaryFragment = new CityListFragment();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.main_content, pagesFragment, "w")
				.commit();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.main_content, secondaryFragment, "c").commit();
		fragmentTransaction.hide(secondaryFragment);

		// بىردەك دىۋىزىيە كۆزنەكنى تەڭشەش ۋە ماسلاشتۇرۇش توپچىسىنى تەڭشەش
		leftLayout = (RelativeLayout) this
				.findViewById(R.id.rlLeft);
		leftLayout.setOnClickListener(new ToggleClickListener(this));

		rightLayout = (RelativeLayout) this
				.findViewById(R.id.rlRight);
		rightLayout.setOnClickListener(new CityButtonListener(this));

		// Needs menuFragment, created above, since it adds that fragment to the menu.
		setupSlidingMenu();

		// The client must exist before requestLocation, which calls into it; it is built from the
		// application context rather than the activity.
		locationClient = new com.baidu.location.k(getApplicationContext());
		locationClient.b(locationListener);
		requestLocation();
		locationClient.b();

		// Umeng update check
		UmengUpdateAgent.update(this);

		// umeng push
		pushAgent = PushAgent.getInstance(this);
		// Called on each creation of this activity, before enabling push.
		pushAgent.onAppStart();
		pushAgent.enable();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the menu open, Back goes on to onBackPressed, which closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && !slidingMenu.c()) {
			// Presses at 10000 ms and 11500 ms differ by 1500, so the second exits; at 10000 and
			// 12500 the second only shows the toast again and resets the time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.makeToast(
						getApplicationContext(),
						"يەنە بىر قېتىم چەكسىڭىز چىكىنىدۇ")
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process after finish, not just this activity.
				System.exit(0);
			}
			return true;
		} else {
			// Any other key or action falls through to the default key handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * umeng push
	 */
	private PushAgent pushAgent;

	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume of this activity to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
