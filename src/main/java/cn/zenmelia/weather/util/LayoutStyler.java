/*
 * Walks a view tree depth-first and sets the application's shared typeface on every TextView,
 * recursing into each ViewGroup and leaving other views alone. The context is only passed down the
 * recursion and is never read.
 */
package cn.zenmelia.weather.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenmelia.weather.WeatherApplication;

/**
 * Gives every TextView under a freshly inflated layout the app's Uyghur typeface.
 */
public class LayoutStyler {

	public static void apply(View root, Context context) {
		if (root instanceof TextView) {
			((TextView) root).setTypeface(WeatherApplication.fontTypeface);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i), context);
			}
		}
	}
}
