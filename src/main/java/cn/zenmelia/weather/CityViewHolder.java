/*
 * Holds a row's TextView so CityListAdapter can bind text without searching the row each time.
 */
package cn.zenmelia.weather;

import android.widget.TextView;

public class CityViewHolder {
	    public TextView textView;
}
