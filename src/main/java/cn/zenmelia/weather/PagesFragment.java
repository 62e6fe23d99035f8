/*
 * Builds one swipeable weather page per city. onCreateView reads the comma-separated CityOrders
 * value, splits it into cityIds, sizes pageFragments to match, then sets up the pager adapter and
 * a row of radio-button indicators. Indicators and pages are linked both ways by index through
 * IndicatorCheckedListener and PageChangeListener. The last city in the order is shown first.
 */
package cn.zenmelia.weather;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.DensityUtil;

/**
 * تەرەپكە سۈرۈپ تىللىغىلى بولىدىغان كۆرۈنۈشچان قىسىمنىڭ تولۇق تەڭشەكلىرى
 */
public class PagesFragment extends Fragment {
	public View rootView;
	public WeatherFragment pageFragments[];
	public WeatherDatabase dbHelper;
	public ViewPager viewPager;
	public RadioGroup indicatorGroup;
	public String cityIds[];
	public Cursor orderCursor;
	public FragmentStatePagerAdapter pagerAdapter;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	void setupIndicators() {
		indicatorGroup = (RadioGroup) rootView.findViewById(R.id.rgIndicators);

		// كۆرسەتكۈچ
		for (int i = 0; i < cityIds.length; i++) {
			RadioButton rb = new RadioButton(getActivity());
			// Id and tag both equal the page index: check() below uses the id, and
			// IndicatorCheckedListener reads the tag.
			rb.setId(i);
			rb.setLayoutParams(new RadioGroup.LayoutParams(DensityUtil.dpToPx(getActivity(),
					10f), DensityUtil.dpToPx(getActivity(), 10f)));
			rb.setPadding(0, 0, 0, 0);
			rb.setButtonDrawable(R.drawable.bg_pager_indicator);
			rb.setBackgroundResource(R.drawable.bg_pager_indicator_mask);
			rb.setTag(i);

			rb.setOnCheckedChangeListener(new IndicatorCheckedListener(this, rb));
			indicatorGroup.addView(rb);
		}

		// ئەڭ ئالدىنى بەتنى كۆرسىتىش
		viewPager.setCurrentItem(cityIds.length - 1);
		indicatorGroup.check(cityIds.length - 1);
	}

	void setupPager(){
		pagerAdapter = new CityPagerAdapter(this, getChildFragmentManager());

		// Keeps every page loaded: three cities give a limit of 2; one city gives 0, which
		// ViewPager raises to its minimum of 1.
		viewPager.setOffscreenPageLimit(cityIds.length - 1);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pages, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		dbHelper = new WeatherDatabase(getActivity());
		dbHelper.open();

		orderCursor = dbHelper.queryOrders();
		// Only the first row of queryOrders is read.
		orderCursor.moveToNext();

		// بەت ئېكرار سانى بەت ئېكران لايىھەسى ئۈچۈن
		cityIds = orderCursor
				.getString(orderCursor.getColumnIndex("CityOrders"))
				.split(",");
		orderCursor.close();
		dbHelper.closeDatabase();

		// An empty CityOrders splits into one empty ID and therefore one page.
		pageFragments = new WeatherFragment[cityIds.length];

		// setupPager must run first, because setupIndicators calls setCurrentItem on the pager,
		// which by then has its adapter.
		setupPager();
		setupIndicators();
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		return rootView;
	}
}
