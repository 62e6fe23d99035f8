/*
 * Selects the second tab of TabFragment on click, mirroring the first-tab listener with swapped
 * colours, value 2 and message 2. It hides MainActivity.rightLayout, which the first tab makes
 * visible.
 */
package cn.zenmelia.weather;

import android.view.View;

import cn.zenmelia.weather.view.PreferenceHelper;

class SecondTabListener implements View.OnClickListener {
	final TabFragment fragment;

	SecondTabListener(TabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.selectedTab != 2) {
			fragment.secondTabLayout.setBackgroundColor(fragment.getResources().getColor(
					R.color.themeblue));
			fragment.firstTabLayout.setBackgroundColor(fragment.getResources().getColor(
					R.color.transbg));
			fragment.secondTabText.setTextColor(fragment.getResources().getColor(
					R.color.themeblue_inverse));
			fragment.firstTabText.setTextColor(fragment.getResources().getColor(
					R.color.themeblue_tran));
			fragment.selectedTab = 2;
			fragment.mainActivity.messageHandler.sendEmptyMessage(2);
		}
		fragment.mainActivity.rightLayout.setVisibility(View.INVISIBLE);
		// Runs on every click and passes the key "FristSetting" exactly as spelled, along with the
		// city layout id and its guide drawable.
		PreferenceHelper.showGuideOnce(fragment.getActivity(), R.id.city_layout, R.drawable.guide_city_list, "FristSetting");
	}
}
