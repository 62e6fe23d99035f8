package cn.zenmelia.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows one row per entry in cityNames. The item and the id are both just the position.
 */
class CityAdapter extends BaseAdapter {

	final CityListFragment l;
	CityAdapter(CityListFragment l) { this.l = l; }

	@Override
	public int getCount() {

		return l.cityNames.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(l.getActivity())
			.inflate(R.layout.city_item, null);
		
		TextView cityNameView = (TextView) view.findViewById(R.id.cityName);
		
		// The row text comes from cityNames, so it follows every reorder or removal once notified.
		cityNameView.setText((String)l.cityNames.get(position));
		cityNameView.setTypeface(l.typeface);
		
		return view;
		
	}

}
