/*
 * Resolves the package's launch intent to its activity class and runs that activity through
 * Robolectric until it has queued its next activity. It then builds and shows that activity from
 * the queued intent. Native graphics mode lets the decor view draw real pixels into an ARGB bitmap
 * of the view's size. The bitmap is written as a full-quality PNG under target, and its path is
 * printed.
 */
package com.syvoria.foodfeats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvoria.foodfeats.host.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as the launcher would, follows the splash screen to the screen it
 * opens, and saves a picture of that screen: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// The splash starts the next screen only after a delay, so the test idles until an intent
		// is queued instead of reading it at once.
		Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
		Host.idle();

		View view = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which depends on the screen having been
		// shown with visible(). createBitmap rejects a zero width or height.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		File file = new File("target/foodfeats-start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("FoodFeats started: " + next.getComponent().getShortClassName() + " saved to " + file);
	}
}
