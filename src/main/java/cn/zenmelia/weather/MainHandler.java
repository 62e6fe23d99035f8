/*
 * Handles MainActivity's city-management messages on the main thread by code. Message 0 rebuilds
 * the weather pages from the stored city order, 1 and 2 switch between the pages and city-list
 * fragments, and 3 starts adding a city. Messages 4 and 5 receive AddCityTask's failure or JSON.
 * Adding a city runs 3, then AddCityTask, then 5, then 0.
 */
package cn.zenmelia.weather;

import android.os.Handler;
import android.os.Message;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.view.LoadingDialog;
import cn.zenmelia.weather.view.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity activity) { this.activity = activity; }
	
	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {                            

	        PagesFragment f = (PagesFragment) activity.getSupportFragmentManager().findFragmentByTag("w");   
	      
	        // Reads the comma-separated CityOrders value from the first orders row; each id
	        // becomes one page.
	        activity.cityDbHelper = new WeatherDatabase(activity);
	        activity.cityDbHelper.open();
			activity.cursor = activity.cityDbHelper.queryOrders();
			activity.cursor.moveToNext();
			activity.cityOrders = activity.cursor.getString(activity.cursor.getColumnIndex("CityOrders")); 

			f.cityIds = activity.cityOrders.split(",");
			// The offscreen limit equals the page count, so every city page is kept alive.
			f.viewPager.setOffscreenPageLimit(f.cityIds.length);
			f.pageFragments = new WeatherFragment[f.cityIds.length];

			f.pagerAdapter.notifyDataSetChanged();

			f.indicatorGroup.check(0);
			
			f.indicatorGroup.removeAllViewsInLayout(); 
			f.setupIndicators();
			
	        activity.cursor.close();
	        activity.cityDbHelper.closeDatabase();

	        // Ends the loading dialog shown by message 1, whose PositionWaiter sends this message.
	        if (activity.dialog != null && activity.dialog.isShowing()) {

				activity.dialog.dismiss();

			}
    		 
		}

		if (msg.what == 1) {                 

			activity.slidingMenu.b();

			activity.dialog = LoadingDialog.create(activity, 
					"\u064a\u06d0\u06ad\u0649\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7...");
			activity.dialog.show();
			
			activity.switchFragment(activity.secondaryFragment, activity.pagesFragment);         
  
			// PositionWaiter polls off the main thread until rightLayout is back at x 0, then
			// sends message 0 to rebuild the pages.
			new Thread(new PositionWaiter(this)).start();
			
        }

		if (msg.what == 2) {
			
			activity.slidingMenu.b();
		   
			activity.switchFragment(activity.pagesFragment, activity.secondaryFragment);         
	    	
			// Same order lookup as message 0, but it refills CityListFragment (tag c) with names
			// and ids instead of pages.
			CityListFragment f = (CityListFragment) activity.getSupportFragmentManager().findFragmentByTag("c");   
		      
	        activity.cityDbHelper = new WeatherDatabase(activity);
	        activity.cityDbHelper.open();
			activity.cursor = activity.cityDbHelper.queryOrders();
			activity.cursor.moveToNext();
			f.cityOrders = activity.cursor.getString(activity.cursor.getColumnIndex("CityOrders")).split(",");
			f.cityNames = new ArrayList();
			f.cityIds = new ArrayList();
			
			for (int i = 0; i < f.cityOrders.length; i++){
				// Closes the previous cursor: the orders cursor on the first pass, then each city
				// cursor; the last one is closed after the loop.
				activity.cursor.close();
				activity.cursor = activity.cityDbHelper.queryCityUyById(f.cityOrders[i]);
				activity.cursor.moveToNext();
				f.cityNames.add(activity.cursor.getString(activity.cursor.getColumnIndex("Uy")));
				f.cityIds.add(f.cityOrders[i]);
			}

			f.adapter.notifyDataSetChanged();
			
	        activity.cursor.close();
	        activity.cityDbHelper.closeDatabase();
	    	
      }

		if (msg.what == 3) {

			activity.dialog = LoadingDialog.create(activity, 
					"\u06be\u0627\u0632\u0649\u0631\u0642\u0649 \u0626\u0648\u0631\u0646\u0649\u06ad\u0649\u0632\u0646\u0649\u06ad \u06be\u0627\u06cb\u0627\u0631\u0627\u064a\u0649 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7...");
			activity.dialog.show();
			// obj is the city id to add. AddCityTask reads it from activity.city.
			activity.city = msg.obj.toString();
		    
			// AddCityTask fetches on its own thread and answers with message 5 or 4.
			new Thread(new AddCityTask(this)).start();

		}
		
		if (msg.what == 4) {
			
			// Failure from AddCityTask: close the dialog and show an error toast.
			if (activity.dialog != null && activity.dialog.isShowing()) {

				activity.dialog.dismiss();

			}

			ToastUtil.makeText(activity, "\u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u0634 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 !")
			.show();
		}
		
		if (msg.what == 5) {
			
			// Proceeds only if the JSON parses; element 0 of the parsed list holds the date saved
			// with the cache.
			if (JsonParser.parseWeather(msg.obj.toString()) != null) {
				
				activity.cityDbHelper = new WeatherDatabase(activity);
				activity.cityDbHelper.open();

				Boolean success = false;
				String date = (String) ((Map) JsonParser.parseWeather(
						msg.obj.toString()).get(0)).get("date");
			
				activity.cursor = activity.cityDbHelper.queryOrders();
				activity.cursor.moveToNext();
				String allids = activity.cursor.getString(activity.cursor.getColumnIndex("CityOrders")); 
				activity.cursor.close();

				// Stores the JSON as the new city's cache and appends its id to the order, so
				// order a,b becomes a,b,c when adding c.
				success = activity.cityDbHelper.insertCacheAndSetOrders(
						activity.city, 
						msg.obj.toString(), 
						date, 
						allids + "," + activity.city);
						
				activity.cityDbHelper.closeDatabase();
				
				if (success) {

					ToastUtil.makeText(activity, "\u0634\u06d5\u06be\u06d5\u0631 \u0642\u0648\u0634\u06c7\u0634 \u0626\u0648\u06ad\u06c7\u0634\u0644\u06c7\u0642 \u0628\u0648\u0644\u062f\u0649 !")
							.show();
					// Message 0 rebuilds the pages so the new city appears.
					activity.messageHandler.obtainMessage(0).sendToTarget();

				} else {

					ToastUtil.makeText(activity, "\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 !")
							.show();

				}
				
			} else {

				ToastUtil.makeText(activity, "\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 !")
						.show();

			}
			
			// Runs on every outcome of message 5, so the dialog from message 3 always closes.
			if (activity.dialog != null && activity.dialog.isShowing()) {

				activity.dialog.dismiss();

			}
				
		}
		
	}
}
