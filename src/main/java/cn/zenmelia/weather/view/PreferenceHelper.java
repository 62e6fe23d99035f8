/*
 * Lays a full-screen, stretched guide image over a layout and removes it on tap. The tap is stored
 * under the guide's key in the private "guides" preferences. showGuideOnce only forwards to
 * showGuide.
 */
package cn.zenmelia.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * First-run guides: the image lies over the layout until tapped, and once tapped its key is
 * recorded so it never shows again.
 */
public class PreferenceHelper {

	public static void showGuide(Activity activity, int layoutId, int imageId, final String key) {
		final SharedPreferences preferences = activity.getSharedPreferences("guides",
				Context.MODE_PRIVATE);
		final ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
		// Skips when the key is already recorded, or when an overlay tagged with the key is still
		// on the layout. So calling this again before a tap never stacks a second image.
		if (preferences.getBoolean(key, false) || layout.findViewWithTag(key) != null) {
			return;
		}
		ImageView guide = new ImageView(activity);
		guide.setTag(key);
		guide.setImageResource(imageId);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout.removeView(v);
				// The flag is written only on tap, so a guide left untouched shows again on the
				// next start.
				preferences.edit().putBoolean(key, true).commit();
			}
		});
		layout.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void showGuideOnce(Activity activity, int layoutId, int imageId, String key) {
		showGuide(activity, layoutId, imageId, key);
	}
}
