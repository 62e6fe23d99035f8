/*
 * Starts the app as a fresh install against the stub server and waits for the current page to hold
 * today's forecast. It then prints every visible text and saves a PNG of the whole window. Native
 * graphics mode makes the drawing produce real pixels.
 */
package cn.zenmelia.weather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.zenmelia.weather.util.TimeUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app in Robolectric, prints what the main screen
 * shows and writes target/main-screen.png. The normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.install();
		final MainActivity main = AppHost.launch();
		final String today = TimeUtil.getCurrentTime().substring(0, 10);
		// A page date that starts with today's "yyyy-MM-dd" shows the fetch finished and the page
		// was refreshed.
		AppHost.until(() -> AppHost.page(main).date.startsWith(today));
		View root = main.getWindow().getDecorView();
		for (String text : AppHost.texts(root)) {
			System.out.println(text);
		}
		// The bitmap is sized to the laid-out decor view, so the image covers the whole window.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target directory must already exist, or opening the file throws.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-screen.png");
	}
}
