/* Stand-in for Umeng's update check, a service that can't be had here: no update is ever found. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
