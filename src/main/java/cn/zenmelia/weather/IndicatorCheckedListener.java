/*
 * Moves the view pager to the page whose index is stored in the button's tag.
 */
package cn.zenmelia.weather;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class IndicatorCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final RadioButton button;
	final PagesFragment fragment;

	IndicatorCheckedListener(PagesFragment pagesfragment, RadioButton radiobutton) {
		fragment = pagesfragment;
		button = radiobutton;
	}

	/**
	 * Unchecked events are ignored; the tag is the Integer index set in
	 * PagesFragment.setupIndicators.
	 */
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			fragment.viewPager.setCurrentItem(((Integer) button.getTag()).intValue());
	}
}
