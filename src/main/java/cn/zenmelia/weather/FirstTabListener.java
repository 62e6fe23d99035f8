/*
 * Selects the first tab of TabFragment on click. If tab 1 is not already selected, it recolours
 * both tab layouts and texts, stores 1 in the static selectedTab and sends message 1 to
 * MainActivity.messageHandler.
 */
package cn.zenmelia.weather;

import android.view.View;

class FirstTabListener implements View.OnClickListener {
	final TabFragment fragment;

	FirstTabListener(TabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.selectedTab != 1) {
			fragment.firstTabLayout.setBackgroundColor(fragment.getResources().getColor(
					R.color.themeblue));

			fragment.secondTabLayout.setBackgroundColor(fragment.getResources().getColor(
					R.color.transbg));

			fragment.firstTabText.setTextColor(fragment.getResources().getColor(
					R.color.themeblue_inverse));

			fragment.secondTabText.setTextColor(fragment.getResources().getColor(
					R.color.themeblue_tran));
			fragment.selectedTab = 1;
			fragment.mainActivity.messageHandler.sendEmptyMessage(1);
		}
		// Runs on every click, even when tab 1 was already selected.
		fragment.mainActivity.rightLayout.setVisibility(View.VISIBLE);

	}
}
