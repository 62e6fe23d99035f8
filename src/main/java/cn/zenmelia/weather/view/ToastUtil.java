/*
 * Creates a short-duration toast and returns it without calling show(); makeToast is the same call
 * under another name.
 */
package cn.zenmelia.weather.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast for the caller to show.
 */
public class ToastUtil {

	public static Toast makeText(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeToast(Context context, String text) {
		return makeText(context, text);
	}
}
