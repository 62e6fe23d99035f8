/*
 * Sets up process-wide state at start: the push agent with debug mode off, a shared typeface,
 * static screen size and density, and a DisplayStyle whose pixel sizes and colors are chosen by
 * density. It then registers MessagePushHandler and NotificationActionHandler with the push agent.
 * drawNotificationBitmap uses those static sizes and styles to render a full-width notification
 * image with two right-aligned text lines and the current time on the left.
 */
package cn.zenmelia.weather;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherApplication extends Application {
	private static final String TAG = WeatherApplication.class.getName();
	/**
	 * Static values filled once in onCreate and zero before it; later rotations do not update
	 * them.
	 */
	public static int screenWidth, screenHeight;
	public static float density;
	public static Typeface fontTypeface;
	public DisplayStyle styles;
	private PushAgent pushAgent;

	@Override
	public void onCreate() {
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		fontTypeface = Typeface
				.createFromAsset(this.getAssets(), "fonts/ukijtut.ttf");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		density = this.getResources().getDisplayMetrics().density;
		styles = new DisplayStyle(this);
		// A density takes the styles of the nearest of 1.0, 1.5, 2.0 and 3.0 at or below it, and
		// one below 1.0 those of 1.0.
		if (density >= 2.0 && density < 3.0) {
			// For example a density of 2.625 falls in this branch and gets height 126 and title
			// size 45.
			styles.height = 126;
			styles.margin = 30;
			styles.titleColor = Color.WHITE;
			styles.subtitleColor = Color.LTGRAY;
			styles.timeColor = Color.rgb(170, 170, 170);
			styles.titleSize = 45;
			styles.subtitleSize = 30;
			styles.timeSize = 30;
		} else if (density >= 3.0) {
			styles.height = 196;
			styles.margin = 50;
			styles.titleColor = Color.WHITE;
			styles.subtitleColor = Color.rgb(170, 170, 170);
			styles.timeColor = Color.rgb(170, 170, 170);
			styles.titleSize = 64;
			styles.subtitleSize = 40;
			styles.timeSize = 40;
		} else if (density >= 1.5) {
			styles.height = 96;
			styles.margin = 20;
			styles.titleColor = Color.WHITE;
			styles.subtitleColor = Color.LTGRAY;
			styles.timeColor = Color.rgb(170, 170, 170);
			styles.titleSize = 28;
			styles.subtitleSize = 22;
			styles.timeSize = 22;
		} else {
			styles.height = 96;
			styles.margin = 20;
			styles.titleColor = Color.WHITE;
			styles.subtitleColor = Color.LTGRAY;
			styles.timeColor = Color.rgb(170, 170, 170);
			styles.titleSize = 28;
			styles.subtitleSize = 20;
			styles.timeSize = 20;
		}
		MessagePushHandler messagePushHandler = new MessagePushHandler(this);
		pushAgent.setMessageHandler(messagePushHandler);
		NotificationActionHandler messageClickHandler = new NotificationActionHandler(
				this);
		pushAgent.setNotificationClickHandler(messageClickHandler);

	}

	public Bitmap drawNotificationBitmap(Context context, int resid,
			String text1stLine, String text2ndLine) {
		// Reads screenWidth and styles, so onCreate must have run before any call.
		Bitmap bitmap = Bitmap.createBitmap(screenWidth, styles.height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setTypeface(fontTypeface);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(styles.titleColor);
		paint.setTextSize(styles.titleSize);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float space = (fontMetrics.bottom - fontMetrics.top) / 2;
		// height * 3 / 5 is integer math: with height 126 it is 378 / 5 = 75, and if bottom minus
		// top is 50 then space is 25 and the first baseline is at 50.
		float top1 = styles.height * 3 / 5 - space;
		// Right alignment at x = screenWidth puts the end of the text on the bitmap's right edge.
		canvas.drawText(text1stLine, screenWidth, top1, paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(styles.subtitleColor);
		paint.setTextSize(styles.subtitleSize);
		// the top of the first line's metrics is used here
		space = (paint.getFontMetrics().bottom - fontMetrics.top) / 2;
		// The second baseline sits that far below the 3/5 mark, e.g. 75 + space.
		canvas.drawText(text2ndLine, screenWidth, space + styles.height * 3 / 5,
				paint);

		// 绘制当前时间
		Date date = new Date();
		// 24-hour HH:mm in the default time zone, drawn from x = margin on the first line's
		// baseline.
		SimpleDateFormat sdfResult = new SimpleDateFormat("HH:mm");
		String mTime = sdfResult.format(date);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(styles.timeColor);
		paint.setTextSize(styles.timeSize);
		canvas.drawText(mTime, styles.margin, top1, paint);

		return bitmap;
	}

}
