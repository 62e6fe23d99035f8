/*
 * Supplies one WeatherFragment per city ID held by PagesFragment and stores each created page back
 * into its pageFragments array at the same index.
 */
package cn.zenmelia.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 每个城市一个页面的 ViewPager 适配器
 */
public class CityPagerAdapter extends FragmentStatePagerAdapter {
	final PagesFragment fragment;

	public CityPagerAdapter(PagesFragment pagesfragment, android.support.v4.app.FragmentManager fragmentmanager) {
		super(fragmentmanager);
		fragment = pagesfragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// The pager rebuilds every page when the data set changes.
		return POSITION_NONE;
	}

	/**
	 * Builds a fresh page for index i with the trimmed city ID as its "CityID" argument; i stays
	 * below pageFragments.length, which equals cityIds.length.
	 */
	public Fragment getItem(int i) {
		fragment.pageFragments[i] = new WeatherFragment();
		Bundle args = new Bundle();
		args.putString("CityID", fragment.cityIds[i].trim());
		fragment.pageFragments[i].setArguments(args);
		return fragment.pageFragments[i];
	}

	/**
	 * Page count is the array length fixed in PagesFragment.onCreateView.
	 */
	public int getCount() {
		return fragment.pageFragments.length;
	}
}
