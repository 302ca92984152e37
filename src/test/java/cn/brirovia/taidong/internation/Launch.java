/*
 * Uses Robolectric's paused main looper, so the clock advances only when the test calls idleFor.
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels instead of recording calls.
 */
package cn.brirovia.taidong.internation;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Main as the host does, lets its clock run three seconds, prints what the
 * screen shows and draws it to target/main.png. Matches no surefire pattern, so it runs only when
 * named: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// setup runs create, start, resume and makes the activity visible, so the decor view is
		// laid out before it is drawn.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// idleFor advances the looper clock and runs every task due in that time, including each
		// repost of the clock tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println(main.getText(R.string.app_name) + ": clock "
				+ ((TextView) main.findViewById(R.id.starttime)).getText() + ", count "
				+ ((TextView) main.findViewById(R.id.showcount)).getText());
		View screen = main.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a width or height of 0 would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory, so a target folder must exist
		// there or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen picture: target/main.png");
	}
}
