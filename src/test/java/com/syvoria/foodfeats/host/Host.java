package com.syvoria.foodfeats.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.textview.AndroidFontManager;
import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.database.FoodFeatsDatabase;
import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.database.FoodFeatsModal;
import com.syvoria.foodfeats.foodfeats.MyLocationManager;
import com.syvoria.foodfeats.server.FoodFeatsServer;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the app's tab screen in its host, the stand-in web service, and a fresh
 * start for the app's process-wide instances, which outlive a test's application.
 */
public class Host {

	/**
	 * Null whenever no server is running, so stopServer() may be called either way.
	 */
	private static HttpServer server;

	/**
	 * Call before building any screen: these process-wide instances would otherwise carry a
	 * previous test's application and data into this one.
	 */
	public static void reset() {
		ReflectionHelpers.setStaticField(MyLocationManager.class, "sharedInstance", null);
		ReflectionHelpers.setStaticField(FoodFeatsDatabase.class, "sharedInstance", null);
		FoodFeatsModal.sharedInstance = null;
		ReflectionHelpers.setStaticField(AndroidFontManager.class, "instance", null);
	}

	public static void startServer() throws Exception {
		// Binds a fixed port, so starting again without stopServer() fails with a bind error.
		server = FoodFeatsServer.start(FoodFeatsServer.PORT, FoodFeatsServer.DATA_FILE);
	}

	public static void stopServer() {
		if (server != null) {
			// A delay of 0 closes at once, without waiting for exchanges in progress.
			server.stop(0);
			server = null;
		}
	}

	public static FoodFeatsTabActivity startTabs() {
		// visible() attaches the window so views measure and draw; idle() then runs the work that
		// creation posted to the main looper.
		FoodFeatsTabActivity tabs = Robolectric.buildActivity(FoodFeatsTabActivity.class).setup().visible().get();
		idle();
		return tabs;
	}

	/** The screen on top of the current tab. */
	public static Activity top(FoodFeatsTabActivity tabs) {
		// Expects the current tab's content to be an ActivityGroup, or this throws
		// ClassCastException.
		return ((ActivityGroup) tabs.getCurrentActivity()).getCurrentActivity();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for at most 10 s; the sleep lets background threads, such as server
		// requests, make progress between idles.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("timed out");
	}

	/** Each row as its letter header, where one shows, and its title. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			// A fresh view per position with no convertView, so a header can't be left over from
			// another row. A header "A" over the title "Apple" gives "A Apple".
			View row = list.getAdapter().getView(position, null, list);
			TextView header = (TextView) row.findViewById(R.id.header);
			String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
			rows.add(header.getVisibility() == View.VISIBLE ? header.getText() + " " + title : title);
		}
		return rows;
	}
}
