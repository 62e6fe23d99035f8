/*
 * Receives the download result on the main thread and finishes the add-city flow. Message 0 means
 * the download failed; message 1 carries the weather JSON, which is parsed, cached with the first
 * day's date, and the city ID appended to the stored city order. On success the activity returns
 * result code 1 and finishes. For any message the dialog is dismissed and status returns to "ok",
 * releasing the busy flag.
 */
package cn.zenmelia.weather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zenmelia.weather.db.WeatherDatabase;
import cn.zenmelia.weather.util.JsonParser;
import cn.zenmelia.weather.view.ToastUtil;

import java.util.Map;

class CityMessageHandler extends Handler {
    final CityActivity activity;
    
    CityMessageHandler(CityActivity cityactivity) {
        super();
        activity = cityactivity;
    }

    public void handleMessage(Message message) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        switch (message.what) {
        case 0:
            ToastUtil.makeToast(activity, "تورغا ئۇلىنىش نورمال ئەمەس !")
                .show();
            break;
        case 1:
            String json = message.obj.toString();
            // A null parse result is reported with the same toast as a failed connection.
            if (JsonParser.parseWeather(json) != null) {
                activity.dbHelper = new WeatherDatabase(activity);
                activity.dbHelper.open();
                // The date stored with the cache is taken from the first entry of the parsed list.
                String date = (String)((Map)JsonParser.parseWeather(json).get(0)).get("date");
                activity.cursor = activity.dbHelper.queryOrders();
                activity.cursor.moveToNext();
                // CityOrders from the first row is a comma-separated ID list; e.g. "101,102"
                // becomes "101,102,103" when 103 is added, and PagesFragment later makes one page
                // per ID.
                String orders = activity.cursor.getString(activity.cursor.getColumnIndex("CityOrders"));
                activity.cursor.close();
                Boolean success = activity.dbHelper.insertCacheAndSetOrders(activity.selectedCityId, json, date, orders + "," + activity.selectedCityId);
                activity.dbHelper.closeDatabase();
                if (success) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ok", "ok");
                    Intent intent = activity.getIntent();
                    intent.putExtras(bundle);
                    // Result code 1 is the value MainActivity.onActivityResult checks before
                    // posting its refresh message.
                    activity.setResult(1, intent);
                    activity.finish();
                    ToastUtil.makeToast(activity, "شەھەر قوشۇش ئوڭۇشلۇق بولدى !")
                        .show();
                } else {
                    ToastUtil.makeToast(activity, "خاتالىق كۆرۈلدى !")
                        .show();
                }
            } else {
                ToastUtil.makeToast(activity, "تورغا ئۇلىنىش نورمال ئەمەس !")
                    .show();
            }
            break;
        }
        activity.status = "ok";
    }
}
