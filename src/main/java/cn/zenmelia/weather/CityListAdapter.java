/*
 * Backs the city list with one ordered list of strings in which some positions are marked as
 * headers. addItem and addHeader append and refresh the list. getItemViewType reports 1 for header
 * positions and 0 otherwise, and getView inflates a different row layout per type, reusing views
 * through a CityViewHolder tag. Header rows report themselves disabled, so only city rows can be
 * clicked.
 */
package cn.zenmelia.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * شەھەر تىزىمى سىنبىسىنىڭ ئەدەپتېرى
 *
 */

class CityListAdapter extends BaseAdapter {
    final CityActivity activity;
    private ArrayList items = new ArrayList();

    /**
     * Positions in items that are headers; addHeader records items.size() - 1, so adding one city
     * and then a header stores 1.
     */
    private TreeSet headerPositions = new TreeSet();
    private LayoutInflater inflater;
	
	/**
	 * Reassigned on every getView call; it only carries the holder of the row currently being
	 * bound.
	 */
	CityViewHolder holder;
	
    public CityListAdapter(CityActivity cityactivity) {
        super();
        activity = cityactivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItemText(int i) {
        return (String) items.get(i);
    }

    public void addItem(String s) {
        items.add(s);
        notifyDataSetChanged();
    }

    public void addHeader(String s) {
        items.add(s);
        headerPositions.add(Integer.valueOf(items.size() - 1));
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemText(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return headerPositions.contains(Integer.valueOf(position)) ? 1 : 0;
    }

    /**
     * Two layouts; reporting 2 makes the ListView keep separate recycle pools per type, so a
     * header view is never handed back for a city row.
     */
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parentGroup) {
        int type = getItemViewType(position);
        // A non-null convertView comes from the pool of the same type, so its tagged holder
        // already points at the right TextView.
        if (convertView == null) {
        	holder = new CityViewHolder();
        	
            switch (type) {
                case 0:
                	
                    convertView = inflater.inflate(R.layout.list_item_city, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.tvCityName);
                    
                    break;
                case 1:
                	
                    convertView = inflater.inflate(R.layout.list_item_district, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.tvDistrict);
                    
                    break;
            }
            // Storing the holder as the tag lets recycled views skip findViewById.
            convertView.setTag(holder);
        }else {
        	holder = (CityViewHolder) convertView.getTag();
        }
        
        holder.textView.setText((CharSequence) items.get(position));
        // The typeface is applied on every bind, for new and recycled rows alike.
        holder.textView.setTypeface(activity.typeface);
        return convertView;
    }

    public boolean isEnabled(int position) {
        return getItemViewType(position) != 1;
    }

}
