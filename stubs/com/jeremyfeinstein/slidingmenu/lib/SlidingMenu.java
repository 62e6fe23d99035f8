/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: a
 * small working replacement with the members the app calls. It holds the activity's content
 * above a menu; showing the menu moves the content aside, with no gestures.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** 0 puts the menu on the left, 1 on the right. */
	private int mode;
	private int behindOffset;
	private View content;
	private View menu;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Any mode is accepted here, and every value but 1 lays the menu out on the left, unlike
	 * SlidingMenu, which throws IllegalStateException for a mode other than LEFT, RIGHT or
	 * LEFT_RIGHT.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** No gestures, shadow or fade here: the touch mode, shadow and fade setters are no-ops. */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	/** Takes the activity's content view into this menu and puts the menu in its place. */
	public void a(Activity activity, int slideStyle) {
		ViewGroup window = (ViewGroup) activity.findViewById(android.R.id.content);
		content = window.getChildAt(0);
		window.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		window.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu behind the content, leaving the behind offset uncovered. */
	public void setMenu(int layoutId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mode == 1 ? Gravity.RIGHT : Gravity.LEFT);
		if (mode == 1) {
			params.leftMargin = behindOffset;
		} else {
			params.rightMargin = behindOffset;
		}
		addView(menu, 0, params);
	}

	/** Shows the menu. */
	public void a() {
		int width = getWidth() - behindOffset;
		content.setTranslationX(mode == 1 ? -width : width);
		menuShowing = true;
	}

	/** Shows the content again, back in its place. */
	public void b() {
		content.setTranslationX(0);
		menuShowing = false;
	}

	/** Whether the menu shows. */
	public boolean c() {
		return menuShowing;
	}
}
