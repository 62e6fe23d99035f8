/*
 * Builds a two-tab bar with tab 1 selected, then hands each tab to its click listener. The
 * listeners read and write this fragment's views and the static selectedTab, and reach
 * MainActivity through mainActivity.
 */
package cn.zenmelia.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenmelia.weather.util.LayoutStyler;

public class TabFragment extends Fragment {

	RelativeLayout firstTabLayout;
	RelativeLayout secondTabLayout;
	TextView firstTabText;
	TextView secondTabText;
	MainActivity mainActivity;
	/**
	 * Static, so the selection is shared by every instance. A new view starts again at tab 1.
	 */
	static int selectedTab = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the cast depends on the layout's root being a LinearLayout.
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_tab, null);

		LayoutStyler.apply(layout,getActivity());

		// The cast requires the host activity to be MainActivity, and the tab listeners use this
		// field to reach messageHandler and rightLayout.
		mainActivity = (MainActivity) getActivity();
		firstTabLayout = (RelativeLayout) layout.findViewById(R.id.firstTab_layout);
		secondTabLayout = (RelativeLayout) layout
				.findViewById(R.id.secondTab_layout);
		firstTabText = (TextView) layout.findViewById(R.id.firstTab_tv);
		secondTabText = (TextView) layout.findViewById(R.id.secondTab_tv);
		
		// Reset each time the view is built, so a new view shows tab 1 even if tab 2 was chosen
		// before. Only tab 1 is coloured here; tab 2 keeps its layout colours.
		selectedTab = 1;
		firstTabLayout.setBackgroundColor(getResources().getColor(R.color.themeblue));
		firstTabText.setTextColor(getResources().getColor(R.color.themeblue_inverse));
		
		firstTabLayout.setOnClickListener(new FirstTabListener(this));

		secondTabLayout.setOnClickListener(new SecondTabListener(this));

		return layout;
	}

}
