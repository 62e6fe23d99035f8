/*
 * Starts a weather download for the tapped city when no fetch is running, otherwise shows a toast
 * asking the user to wait.
 */
package cn.zenmelia.weather;

import android.view.View;
import android.widget.AdapterView;

import cn.zenmelia.weather.view.ToastUtil;

/**
 * شەھەر تىزىمىدىكى بۆلەك تىللانغاندا ئىشلەيدىغان ئاڭلىغۇچنىڭ كېپىنىكى ، سىزىقتىكى
 * شەھەر نامى
 * 
 * 
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivity activity;
    
    CityItemClickListener(CityActivity cityactivity) {
        super();
        activity = cityactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // A second tap during a fetch lands in the else branch, because status holds the city ID
        // from the line below until CityMessageHandler resets it.
        if (activity.status.equals("ok")) {
            // Position i indexes cityNames, which mirrors the adapter rows one to one.
            activity.selectedCityId = ((String)activity.cityNames.get(i)).trim();
            activity.status = activity.selectedCityId;
            activity.progressDialog.show();
            (new Thread(new WeatherFetchTask(this))).start();
        } else {
            ToastUtil.makeToast(activity, "سەل ساقلاڭ").show();
        }
        
    }

}
