package cn.zenmelia.weather;

import cn.zenmelia.weather.util.TimeUtil;
import cn.zenmelia.weather.view.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final WeatherFragment fragment;
	RefreshListener(WeatherFragment fragment) { this.fragment = fragment; }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		
		// data already refreshed within the current hour; with no date shown, it fetches
		if (fragment.date != null && fragment.date.substring(0, 13)
				.equals(TimeUtil.getCurrentTime().substring(0, 13))) {

			// Compares the first 13 characters of both strings, date as showWeather set it.
			ToastUtil.makeText(fragment.getActivity(), "\u064a\u06d0\u06ad\u0649\u0644\u0627\u0634 \u06be\u0627\u062c\u06d5\u062a\u0633\u0649\u0632 !")
					.show();
			fragment.refreshView.onRefreshComplete();
			
		} else {
			
			// Otherwise fetches off the UI thread; the result arrives through the fragment's
			// handler.
			new Thread(new RefreshTask(this)).start();
			
		}

	}
}
