package cn.zenmelia.weather;

import android.support.v4.view.ba;
import android.widget.RadioButton;

class PageChangeListener implements ba {
	final PagesFragment fragment;

	PageChangeListener(PagesFragment pagesfragment) {
		fragment = pagesfragment;
	}

	/**
	 * Checks the indicator at the new page index. This relies on indicators being added in page
	 * order.
	 */
	public void a(int i) {
		 ((RadioButton) fragment.indicatorGroup.getChildAt(i)).setChecked(true);
	}

	public void a(int i, float f, int j) {
	}

	public void b(int i) {
	}
}
