/*
 * Swipe-to-remove handler that deletes a city's cache and order entry in the database, then drops
 * the city from CityListFragment's lists.
 */
package cn.zenmelia.weather;

import cn.zenmelia.weather.db.WeatherDatabase;

import java.util.ArrayList;

class CityRemoveListener implements com.mobeta.android.dslv.DragSortListView.RemoveListener {
	final CityListFragment fragment;
	CityRemoveListener(CityListFragment fragment) { this.fragment = fragment; }
	
	@Override public void remove(int which) {
		
		// The last remaining city is never removed; in that case the list is only redrawn.
		if (fragment.cityNames.size() > 1){
			
			fragment.dbHelper = new WeatherDatabase(fragment.getActivity());		
			fragment.dbHelper.open();
			Boolean success = false;
			
			// Works on a copy so the real lists change only if the database update succeeds.
			ArrayList ids = (ArrayList) fragment.cityIds.clone();
			String id = (String) ids.get(which);
			
			ids.remove(which);
			success = fragment.dbHelper.deleteCacheAndSetOrders(
					id.trim(), 
					ids.toString().substring(1, ids.toString().length() - 1));
			
			fragment.dbHelper.close();

			if (success){
				fragment.cityNames.remove(which);
				fragment.cityIds.remove(which);
				
			}
			
		}

		fragment.adapter.notifyDataSetChanged();
		
	}
}
