/*
 * List adapter for the reorderable city list that reads the owning CityListFragment's cityNames
 * for the row count and row text, and applies the fragment's typeface to each row.
 */
package cn.zenmelia.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CityAdapter extends BaseAdapter {

	final CityListFragment fragment;
	CityAdapter(CityListFragment fragment) { this.fragment = fragment; }

	@Override
	public int getCount() {

		return fragment.cityNames.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId both return the position itself, not the city name.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so each call inflates a new city_item row.
		View view = LayoutInflater.from(fragment.getActivity())
			.inflate(R.layout.city_item, null);
		
		TextView cityNameView = (TextView) view.findViewById(R.id.cityName);
		
		cityNameView.setText((String)fragment.cityNames.get(position));
		cityNameView.setTypeface(fragment.typeface);
		
		return view;
		
	}

}
