/*
 * Checks the splash screen's start-up work. It resets the stored activity counter, registers the
 * shared location listener, and opens the tab activity only after about three seconds. The test
 * reads preferences, the location manager's listeners and the splash's started intents through
 * Robolectric shadows.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.syvoria.foodfeats.foodfeats.MyLocationManager;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void splashStartsLocationResetsCounterAndOpensTabsAfterThreeSeconds() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A counter of 42 is written first, so a read of 0 shows that the splash reset it. A
		// missing key would read -1.
		app.getSharedPreferences("foodfeats", Context.MODE_PRIVATE).edit().putLong("activityCount", 42).commit();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

		long start = System.currentTimeMillis();
		FoodFeatsSplashScreen splash = Robolectric.buildActivity(FoodFeatsSplashScreen.class).setup().get();

		assertEquals(0, app.getSharedPreferences("foodfeats", Context.MODE_PRIVATE).getLong("activityCount", -1));
		assertTrue(locations.getLocationUpdateListeners().contains(MyLocationManager.getSharedInstance(app)));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.2672);
		fix.setLongitude(-97.7431);
		// The time is set to now because onLocationChanged keeps a fix only if it is no older than
		// the one it already holds.
		fix.setTime(System.currentTimeMillis());
		locations.simulateLocation(fix);
		Host.idle();
		assertEquals(30.2672, MyLocationManager.getSharedInstance(app).getLatitude(), 1e-9);

		// Sleeps on the real clock until 2.5 s after the splash was built, for example 300 ms more
		// if setup took 2200 ms. At that point no activity may have started yet, and idleUntil
		// then waits for the switch to the tabs.
		Thread.sleep(Math.max(0, start + 2500 - System.currentTimeMillis()));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());
		Host.idleUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FoodFeatsTabActivity.class.getName(), next.getComponent().getClassName());
	}
}
