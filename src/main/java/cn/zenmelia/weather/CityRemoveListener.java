package cn.zenmelia.weather;

import cn.zenmelia.weather.db.WeatherDatabase;

import java.util.ArrayList;

class CityRemoveListener implements com.mobeta.android.dslv.DragSortListView.RemoveListener {
	final CityListFragment l;
	CityRemoveListener(CityListFragment l) { this.l = l; }
	
	@Override public void remove(int which) {
		
		// The last remaining city is never removed; the list is only redrawn.
		if (l.cityNames.size() > 1){
			
			l.dbHelper = new WeatherDatabase(l.getActivity());		
			l.dbHelper.open();
			Boolean success = false;
			
			// Works on a copy so that the lists change only if the database update succeeds.
			ArrayList ids = (ArrayList) l.cityIds.clone();
			String id = (String) ids.get(which);
			
			ids.remove(which);
			// trim drops the leading space that ", "-joined orders leave on ids.
			success = l.dbHelper.deleteCacheAndSetOrders(
					id.trim(), 
					ids.toString().substring(1, ids.toString().length() - 1));
			
			l.dbHelper.close();

			if (success){
				l.cityNames.remove(which);
				l.cityIds.remove(which);
				
			}
			
		}

		l.adapter.notifyDataSetChanged();
		
	}
}
