/*
 * Shows the user's saved cities as a drag-sort list. onCreateView reads the stored CityOrders
 * string, splits it on commas, looks up each id's Uy name, and fills cityNames and cityIds at
 * matching indexes. CityAdapter reads those lists and the typeface. CityDropListener and
 * CityRemoveListener edit both lists together and write the new order back. MainHandler also
 * rebuilds the lists for message 2.
 */
package cn.zenmelia.weather;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenmelia.weather.db.WeatherDatabase;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class CityListFragment extends Fragment {
	
	WeatherDatabase dbHelper;
	private Cursor cursor;
	private Cursor cityCursor;
	String cityOrders[];
	ArrayList cityNames;
	ArrayList cityIds;
	Typeface typeface;
	DragSortListView listView;
	CityAdapter adapter;
	/**
	 * Both listeners are created with the fragment and attached to the list in onCreateView; they
	 * reach the lists through this fragment.
	 */
	com.mobeta.android.dslv.DragSortListView.DropListener dropListener =
		new CityDropListener(this);
	
	com.mobeta.android.dslv.DragSortListView.RemoveListener removeListener =
		new CityRemoveListener(this);
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_city, null);
		
		listView = (DragSortListView) view.findViewById(R.id.listView);
		
		dbHelper = new WeatherDatabase(getActivity());		
		dbHelper.open();
		
		cursor = dbHelper.queryOrders();
		// Only the first row of the orders query is read.
		cursor.moveToNext();
		String allids = cursor.getString(cursor.getColumnIndex("CityOrders"));
		cursor.close();
		cityOrders = allids.split(",");
		cityNames = new ArrayList();
		cityIds = new ArrayList();
		
		for (int i = 0; i < cityOrders.length; i++){
			cityCursor = dbHelper.queryCityUyById(cityOrders[i]);
			cityCursor.moveToNext();
			cityNames.add(cityCursor.getString(cityCursor.getColumnIndex("Uy")));
			cityIds.add(cityOrders[i]);
			cityCursor.close();
		}
		dbHelper.closeDatabase();
			
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alkatip.ttf");
		adapter = new CityAdapter(this);
		listView.setAdapter(adapter);
		
		return view;
		
    }

			
}
