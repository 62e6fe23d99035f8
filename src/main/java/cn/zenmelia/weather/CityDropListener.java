/*
 * Drag-sort drop handler that moves a city within CityListFragment's parallel name and id lists
 * and saves the resulting id order to the database.
 */
package cn.zenmelia.weather;

import cn.zenmelia.weather.db.WeatherDatabase;

class CityDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
	final CityListFragment fragment;
	CityDropListener(CityListFragment fragment) { this.fragment = fragment; }
	
	@Override public void drop(int from, int to) {

		// Name and id move with the same remove-then-insert, so index i still pairs both lists;
		// moving from 0 to 2 turns A,B,C into B,C,A.
		String n = (String) fragment.cityNames.get(from);
		fragment.cityNames.remove(from);
		fragment.cityNames.add(to, n);

		String i = (String) fragment.cityIds.get(from);
		fragment.cityIds.remove(from);
		fragment.cityIds.add(to, i);
		
		fragment.adapter.notifyDataSetChanged();
		fragment.dbHelper = new WeatherDatabase(fragment.getActivity());		
		fragment.dbHelper.open();
		// store the new order as "id1, id2, ..." without the list brackets
		fragment.dbHelper.updateCityOrders(fragment.cityIds.toString().substring(1, fragment.cityIds.toString().length() - 1));
		fragment.dbHelper.close();
		
	}
}
