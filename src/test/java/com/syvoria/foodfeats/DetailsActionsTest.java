/*
 * Drives the Challenge Details screen inside the running tab host. Each test opens the screen
 * through openDetails with a fixed set of row fields, presses a button or menu item, and checks
 * what the app shows or starts. Robolectric's shadows read back the alerts, toasts and started
 * intents. Before every test, setUp calls Host.reset and then Host.startTabs. The map test also
 * seeds a last known GPS fix before the map opens, because the route it builds starts from that
 * fix.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.foodfeats.GoogleMap;
import com.syvoria.foodfeats.foodfeats.Twitter;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActionsTest {

	private FoodFeatsTabActivity tabs;

	@Before
	public void setUp() {
		Host.reset();
		tabs = Host.startTabs();
	}

	@Test
	public void addingToMyFeatsTwiceSavesOneRowThatOnlyMyFeatsLists() {
		Activity details = openDetails();
		// The second press must find the row saved by the first one, so the alert changes from
		// added to already added and no duplicate is stored.
		details.findViewById(R.id.addToMyFeatsButton).performClick();
		assertEquals("Successfully Added In My Feats", alertText());
		details.findViewById(R.id.addToMyFeatsButton).performClick();
		assertEquals("Already Added In My Feats", alertText());

		// Tab 1 is My Feats and tab 2 the To Do List. The saved challenge must appear as the only
		// child in the first list and be absent from the second.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		Host.idle();
		LinearLayout myFeats = (LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1);
		assertEquals(1, myFeats.getChildCount());
		assertEquals("Bottomless Slice Challenge", ((TextView) myFeats.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		Host.idle();
		assertEquals(0, ((LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1)).getChildCount());
	}

	@Test
	public void mapItCentresThePinZoomsByKeysTellsThePointAndTheRestaurantOnATapAndRoutesFromTheFix() {
		// The fix is given only a position. It reaches the app as the GPS provider's last known
		// location, and its latitude and longitude become the start of the route.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.2672);
		fix.setLongitude(-97.7431);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		openDetails().findViewById(R.id.mapButton).performClick();
		Host.idle();
		GoogleMap map = (GoogleMap) Host.top(tabs);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);

		// GeoPoint takes microdegrees, so 30285000 and -97742000 are the 30.2850 and -97.7420 that
		// openDetails passes. The map must place this point exactly at the view's centre.
		GeoPoint restaurant = new GeoPoint(30285000, -97742000);
		assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), mapView.getProjection().toPixels(restaurant, new Point()));
		// This point lies 0.01 degrees east of the restaurant, so its pixel offset from the centre
		// measures the current zoom.
		GeoPoint east = new GeoPoint(30285000, -97732000);
		int pixels = mapView.getProjection().toPixels(east, new Point()).x - mapView.getWidth() / 2;
		// Key 1 must zoom out one level, which halves the offset. The 1-pixel tolerance absorbs
		// integer rounding: an offset of 115 can become 57 or 58. Key 3 must then restore the
		// first offset exactly.
		map.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
		assertEquals(pixels / 2, mapView.getProjection().toPixels(east, new Point()).x - mapView.getWidth() / 2, 1);
		map.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
		assertEquals(pixels, mapView.getProjection().toPixels(east, new Point()).x - mapView.getWidth() / 2);

		long now = SystemClock.uptimeMillis();
		// A touch released at the centre lands on the pin. It must raise two toasts: first the
		// point's coordinates in degrees, then the restaurant name and address on two lines.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2, mapView.getHeight() / 2, 0));
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("30.285,-97.742"));
		assertEquals("Slice Shack\n2100 Guadalupe St Austin TX 78705", ShadowToast.getTextOfLatestToast());

		map.findViewById(R.id.rightButton).performClick();
		// rightButton starts a view intent. Its saddr is the test's fix and its daddr is the
		// challenge's latitude and longitude from openDetails, both written with four decimals.
		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://maps.google.com/maps?saddr=30.2672,-97.7431&daddr=30.2850,-97.7420", route.getDataString());
	}

	@Test
	public void shareMenuMailsToAFriendAndPostsToTheFacebookFeed() {
		Activity details = openDetails();
		// RoboMenu lets the test call onCreateOptionsMenu and onOptionsItemSelected directly
		// without a real menu bar. The screen must add four items.
		Menu menu = new RoboMenu(details);
		details.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());

		// Item 0 wraps an HTML mail in a chooser. The test unwraps EXTRA_INTENT and trims the body
		// before comparing it.
		details.onOptionsItemSelected(menu.getItem(0));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", mail.getType());
		assertEquals("Check out this Food Feat!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I found an amazing food challenge on FoodFeats: www.app-site.example",
				mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());

		// Item 1 shows an alert instead of starting an activity. Its message joins the site, the
		// subject and the caption with newlines.
		details.onOptionsItemSelected(menu.getItem(1));
		ShadowAlertDialog facebook = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("app-site.example\nCheck out this Food Feat!\nAmazing Food Challenges found on FoodFeats mobile app.",
				facebook.getMessage().toString());

		// Item 3 must start nothing, so no intent is queued on the application.
		details.onOptionsItemSelected(menu.getItem(3));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void twitterPostsTheEditedReviewOnceAndRefusesItAgain() throws Exception {
		Activity details = openDetails();
		Menu menu = new RoboMenu(details);
		details.onCreateOptionsMenu(menu);
		// Item 2 opens the Twitter screen. Its started intent is reused below to build two
		// separate Twitter activities.
		details.onOptionsItemSelected(menu.getItem(2));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Twitter.class.getName(), intent.getComponent().getClassName());

		Twitter twitter = Robolectric.buildActivity(Twitter.class, intent).setup().get();
		EditText text = (EditText) twitter.findViewById(R.id.editText1);
		// The post box starts filled with the app's caption, and the test replaces that text
		// before posting.
		assertEquals("Amazing Food Challenges found on FoodFeats mobile app.", text.getText().toString());
		text.setText("Beat the Bottomless Slice Challenge!");
		twitter.findViewById(R.id.button1).performClick();
		// Host.idleUntil waits until the screen finishes, which happens after a successful post,
		// and only then is the toast read.
		Host.idleUntil(() -> twitter.isFinishing());
		assertEquals("Posted to Twitter", ShadowToast.getTextOfLatestToast());

		// A fresh screen that posts the same text must report Duplicate Post. An empty text must
		// report a failure. In both cases the screen stays open.
		Twitter again = Robolectric.buildActivity(Twitter.class, intent).setup().get();
		((EditText) again.findViewById(R.id.editText1)).setText("Beat the Bottomless Slice Challenge!");
		again.findViewById(R.id.button1).performClick();
		Host.idleUntil(() -> "Duplicate Post".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) again.findViewById(R.id.editText1)).setText("");
		again.findViewById(R.id.button1).performClick();
		Host.idleUntil(() -> "Post to Twitter failed".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!again.isFinishing());
	}

	/** Challenge Details in the first tab, opened from a row's data as a Nearby row opens it. */
	private Activity openDetails() {
		// The extras mirror the fields a Nearby row passes, all as strings including latitude and
		// longitude. The map test relies on those two values for the pin and the route's
		// destination.
		Intent intent = new Intent(tabs.getCurrentActivity(), ChallengeDetails.class);
		intent.putExtra("id", "6");
		intent.putExtra("title", "Bottomless Slice Challenge");
		intent.putExtra("type", "Pizza");
		intent.putExtra("restaurant_name", "Slice Shack");
		intent.putExtra("address", "2100 Guadalupe St Austin TX 78705");
		intent.putExtra("description", "Twelve slices in one sitting.");
		intent.putExtra("coupon_description", "Free soda with any slice");
		intent.putExtra("latitude", "30.2850");
		intent.putExtra("longitude", "-97.7420");
		((TabGroupActivity) tabs.getCurrentActivity()).startChildActivity("ChallegeDetails", intent);
		Host.idle();
		return Host.top(tabs);
	}

	/**
	 * Returns the body of the newest dialog after checking that it is showing. It then dismisses
	 * the dialog, so each check leaves no alert open for the next one.
	 */
	private static String alertText() {
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		String text = ((TextView) alert.findViewById(R.id.alertBodyText)).getText().toString();
		alert.dismiss();
		return text;
	}
}
