/*
 * Keeps the indicator dots in step with swipes: when page i is selected, the i-th RadioButton in
 * the indicator group is checked.
 */
package cn.zenmelia.weather;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PagesFragment fragment;

	PageChangeListener(PagesFragment pagesfragment) {
		fragment = pagesfragment;
	}

	/**
	 * Checking that button fires IndicatorCheckedListener, which asks the pager for the same
	 * index.
	 */
	public void onPageSelected(int i) {
		 ((RadioButton) fragment.indicatorGroup.getChildAt(i)).setChecked(true);
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageScrollStateChanged(int i) {
	}
}
