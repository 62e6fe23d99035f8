package cn.zenmelia.weather;

import cn.zenmelia.weather.db.WeatherDatabase;

class CityDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
	final CityListFragment l;
	CityDropListener(CityListFragment l) { this.l = l; }
	
	/**
	 * Moves the dropped city from index from to index to in both lists so they stay aligned, then
	 * saves the new order.
	 */
	@Override public void drop(int from, int to) {

		String n = (String) l.cityNames.get(from);
		l.cityNames.remove(from);
		l.cityNames.add(to, n);

		String i = (String) l.cityIds.get(from);
		l.cityIds.remove(from);
		l.cityIds.add(to, i);
		
		l.adapter.notifyDataSetChanged();
		// Ids after the first keep the leading space from the ", " separator when the string is
		// later split on ",".
		l.dbHelper = new WeatherDatabase(l.getActivity());		
		l.dbHelper.open();
		// store the new order as "id1, id2, ..." without the list brackets
		l.dbHelper.updateCityOrders(l.cityIds.toString().substring(1, l.cityIds.toString().length() - 1));
		l.dbHelper.close();
		
	}
}
