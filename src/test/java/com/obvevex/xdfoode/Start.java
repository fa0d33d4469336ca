/*
 * Runs the launcher once in Robolectric with native graphics on a 360×640 dp xhdpi screen, so that
 * drawing produces real pixels. It starts the shop server, waits for the home tab, lets timed
 * posts run, prints every shown text and saves the decor view as a PNG under target, relative to
 * the working directory.
 */
package com.obvevex.xdfoode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServerProcess;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

/**
 * The start command (see README): starts the shop's server stand-in, opens the launcher as a user
 * does, prints the texts on the screen once the home tab is filled and saves a screenshot to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		ShopServerProcess.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View screen = activity.getWindow().getDecorView();
		// More than 12 shown texts is taken as the sign that the home tab has been filled from the
		// server.
		Ui.waitUntil(() -> Ui.texts(screen).size() > 12);
		// the news title and countdown come 2 and 3 s after loading, as a device's clock runs
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		// The real sleep lets work on other threads finish. The always-true wait then idles the
		// looper once to run what they posted.
		Thread.sleep(1500);
		Ui.waitUntil(() -> true);
		List<String> texts = Ui.texts(screen);
		System.out.println("=== screen ===");
		for (String text : texts) {
			System.out.println(text);
		}
		// The bitmap takes the laid-out size of the decor view. PNG is lossless, so the quality
		// value 100 changes nothing.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: " + file.getAbsolutePath() + " ===");
		ShopServerProcess.stop();
	}
}
