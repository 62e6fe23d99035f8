/*
 * Runs on a worker thread. It geocodes the activity's address over HTTP, splits the reply into
 * city and district, and looks each one up in the database. The first CityID found is posted to
 * the activity's handler as message 3. The database is opened before any query, and as a side
 * effect the task overwrites the activity's cityOrders with the stored order.
 */
package cn.zenmelia.weather;

import android.database.Cursor;

import cn.zenmelia.weather.net.HttpFetcher;
import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.util.JsonValidator;

/**
 * Turns the activity's current address into a CityID through the geocoding reply and the bundled
 * database. It hands the ID to the UI thread as message 3 only if it is not already in the saved
 * city order.
 */
class LocateCityTask implements Runnable {
	/**
	 * Every value the task reads or writes lives on this listener's activity: the URL, the
	 * address, cityOrders and the handler.
	 */
	final BaiduLocationListener locationListener;

	LocateCityTask(BaiduLocationListener locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void run() {
		// The request URL is geocodeUrl followed by the address and then "&output=json".
		String jsonData = HttpFetcher.fetch(
				locationListener.activity.geocodeUrl + locationListener.activity.address
						+ "&output=json");

		Boolean validJson = new JsonValidator().isValid(jsonData);
		// An empty or invalid reply ends the task with no message sent.
		if (!jsonData.equals("") && validJson) {
			// parseCityName gives "city,district", or "" when the reply names no city. An empty
			// result ends the task before the database is ever opened.
			String temp = JsonParser.parseCityName(jsonData);
			if (!temp.equals("")) {
				// "city,district"; the district may be empty
				String[] tempArray = temp.split(",", -1);
				WeatherDatabase database = new WeatherDatabase(locationListener.activity);
				database.open();
				// Index 1 is the district. The -1 limit keeps a trailing empty field, so "X,"
				// splits into "X" and "" rather than into one part.
				Cursor cityIds = database.queryCityIdByCh(tempArray[1]);
				Cursor ordersCursor = database.queryOrders();
				// Orders is read as a single row; only its first row's CityOrders is used.
				ordersCursor.moveToNext();
				// The value is written to the activity's field before the membership checks below
				// read it.
				locationListener.activity.cityOrders = ordersCursor.getString(ordersCursor
						.getColumnIndex("CityOrders"));
				// Try the district first, then fall back to the city
				if (cityIds.moveToNext()) {
					// This is a substring test on the stored order string, so an ID already
					// present anywhere in it is not sent again.
					if (!locationListener.activity.cityOrders
							.contains(cityIds.getString(cityIds.getColumnIndex("CityID")))) {
						locationListener.activity.messageHandler.obtainMessage(3,
								cityIds.getString(cityIds.getColumnIndex("CityID"))).sendToTarget();
					}
				} else {
					// The district cursor is closed before the variable is reused for the city
					// query. That way the final close covers whichever query ran last.
					cityIds.close();
					cityIds = database.queryCityIdByCh(tempArray[0]);
					if (cityIds.moveToNext()) {
						if (!locationListener.activity.cityOrders.contains(cityIds.getString(cityIds
								.getColumnIndex("CityID")))) {
							locationListener.activity.messageHandler.obtainMessage(3,
									cityIds.getString(cityIds.getColumnIndex("CityID")))
									.sendToTarget();
						}
					}
				}
				// Cursors are closed before the database, and the helper closes the database
				// itself.
				ordersCursor.close();
				cityIds.close();
				database.closeDatabase();
			}
		}
	}
}
