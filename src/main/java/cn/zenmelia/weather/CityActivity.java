/*
 * Builds the list of cities the user can still add. onCreate first collects the city IDs that
 * already have a weather cache, then walks each city type and its cities, leaving out any city
 * whose ID is cached. The adapter rows and cityNames grow in step, so a tapped row position maps
 * straight to a city ID. CityItemClickListener, WeatherFetchTask and CityMessageHandler then read
 * and write this activity's fields to fetch the chosen city's weather on a worker thread and store
 * it.
 */
package cn.zenmelia.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
/**
 * شەھەر تىزىمى كۆزەت كۆزنەك ھالىقى
 */
public class CityActivity extends Activity {

	CityListAdapter cityAdapter;
	Cursor cursor;
	WeatherDatabase dbHelper;
	/**
	 * Set on each accepted tap from cityNames, trimmed; it is appended to weatherUrl for the
	 * download and used as the cache key when storing.
	 */
	static String selectedCityId;
	/**
	 * Busy flag: "ok" means no fetch is running. While a fetch runs it holds the chosen city ID,
	 * and CityMessageHandler sets it back to "ok" after any result.
	 */
	String status = "ok";
	Dialog progressDialog;
	/**
	 * City IDs parallel to the adapter rows, with an empty string at each header position, so
	 * index i here always describes row i.
	 */
	List cityNames;
	String weatherUrl = "http://weather.example/weather/v1.0/json.php?method=GetWeather6Day&cityid=";
	/**
	 * Created while the activity is constructed on the main thread, so results posted from the
	 * fetch thread are handled on the UI thread.
	 */
	Handler messageHandler = new CityMessageHandler(this);
	/**
	 * Becomes 1 when the current city's ID is already in existingCityIds, otherwise stays 0.
	 */
	int foundFlag;
	List existingCityIds;
	long firstTimestamp = 0;
	long secondTimestamp = 0;
	ListView listView;
	Typeface typeface;

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		// ئىسىم خەت نۇسخىسى تەڭشەش
		typeface = Typeface.createFromAsset(getAssets(), "fonts/alkatip.ttf");

		listView = (ListView) findViewById(R.id.lvCities);

		// قاتناش باستۇرمىسى
		progressDialog = LoadingDialog.create(CityActivity.this, "بىر ئاز ساقلاڭ...");

		// شەھەر تىزىمى سىنبە تەڭشەش
		cityAdapter = new CityListAdapter(this);

		// سانلىق مەلۇمات ساقلايدىغان سانلىق مەلۇمات ئامبىرى
		dbHelper = new WeatherDatabase(this);
		// Opened for the reads below and closed at the end of onCreate; CityMessageHandler opens
		// its own instance later for the insert.
		dbHelper.open();

		// ھاۋارايى كەشلەيدىغان جەدۋەل ئۈچۈن سۈرۈشتۈرۈش
		Cursor cacheCursor = dbHelper.queryWeatherCaches();
		existingCityIds = new ArrayList();

		while (cacheCursor.moveToNext()) {
			existingCityIds.add(cacheCursor.getString(cacheCursor.getColumnIndex("CityID")));
		}
		
		cacheCursor.close();
		
		// شەھەر تىپى جەدۋىلى ئۈچۈن سۈرۈشتۈرۈش
		Cursor typeCursor = dbHelper.queryTypes();
		cityNames = new ArrayList();
		
		while (typeCursor.moveToNext()) {
			Cursor cityCursor = dbHelper.queryJayNamesByType(typeCursor
					.getInt(typeCursor.getColumnIndex("ID")));
			
			// بۇ سەھپىدە « سىنبە تىزىمىدىكى ئۇيغۇر غول ئۇيغۇر بۆلەكلىرى » نى قوشۇمتا پەيدا قىلىدۇ
			if (dbHelper.countCitiesByType(typeCursor.getInt(typeCursor
					.getColumnIndex("ID"))) != cityCursor.getCount()) {
				// The header row and the empty cityNames entry are added together, which keeps
				// indices aligned; headers are disabled rows, so the empty entry is not reached by
				// a tap.
				cityAdapter.addHeader(typeCursor.getString(typeCursor
						.getColumnIndex("Uy")));
				cityNames.add("");
				}
			
			// بۇ سەھپىدە شەھەر تىزىملىك سىنبە نامى تولدۇرۇلىدۇ
			while (cityCursor.moveToNext()) {
				foundFlag = 0;
				// Linear scan over every cached ID for each city; with cached IDs [A, B], city B
				// sets foundFlag to 1 and gets no row.
				for (int i = 0; i < existingCityIds.size(); i++) {
					if (existingCityIds.get(i).equals(cityCursor.getString(cityCursor.getColumnIndex("CityID")))) {
						foundFlag = 1;
						}
					}
				if (foundFlag == 0) {
					cityAdapter.addItem(cityCursor.getString(cityCursor.getColumnIndex("Uy")));
					cityNames.add(cityCursor.getString(cityCursor.getColumnIndex("CityID")));
					}
				}
			cityCursor.close();
			}
		typeCursor.close();

		// سانلىق مەلۇمات ئامبىرىنى تاقاش
		dbHelper.closeDatabase();

		// شەھەر تىزىملىك سىنبىسىنى كۆزەت كۆزنەككە قوشۇش
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}
}
