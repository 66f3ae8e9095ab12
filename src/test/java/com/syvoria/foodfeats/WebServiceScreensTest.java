/*
 * Covers the screens that fill from a web service, using the server started with Host.startServer
 * before each test and stopped after it. openNearby seeds a last known GPS fix and opens the
 * Nearby screen from home row 0. openList opens a list screen from a home row and waits for its
 * adapter. The tests then read rows and open details. Some tests call onResponse directly with
 * small JSON to check edge rows, and one stops the server first to see the no-network alert.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoria.foodfeats.coupons.Coupons;
import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.foodfeats.Challenges;
import com.syvoria.foodfeats.foodfeats.ChallengesByParameter;
import com.syvoria.foodfeats.foodfeats.NearbyChallenges;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebServiceScreensTest {

	private FoodFeatsTabActivity tabs;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	@Test
	public void nearbyListsTheChallengesAroundTheFixNearestFirst() throws Exception {
		// Slice Shack is 0.4 miles away and Longhorn Grill 0.8, the other way round in the data file.
		LinearLayout rows = openNearby(30.2790, -97.7424);

		// Distances show as whole miles, so 0.4 and 0.8 both read 0 and only the order proves the
		// sort. The third challenge sits 8 miles away.
		assertEquals(3, rows.getChildCount());
		assertEquals(Arrays.asList("Bottomless Slice Challenge 0 Miles", "Big Texan Burger Challenge 0 Miles",
				"Triple Stack Challenge 8 Miles"), Arrays.asList(row(rows, 0), row(rows, 1), row(rows, 2)));
		// The first and last rows take the upper and lower row drawables.
		assertEquals(R.drawable.nearby_challenges_table_row_upper, background(rows.getChildAt(0)));
		assertEquals(R.drawable.nearby_challenges_table_row_lower, background(rows.getChildAt(2)));

		rows.getChildAt(1).performClick();
		Host.idle();
		Activity details = Host.top(tabs);
		assertEquals(ChallengeDetails.class, details.getClass());
		// On the details screen, typeTextView carries the restaurant name.
		assertEquals("Longhorn Grill", text(details, R.id.typeTextView));
		assertEquals("100 Congress Ave Austin TX 78701", text(details, R.id.addressTextView));
	}

	@Test
	public void nearbyFarFromEveryChallengeShowsNoChallenges() throws Exception {
		// At 0,0 every challenge lies beyond the nearby range, so the list holds a single text row
		// instead of challenge rows.
		LinearLayout rows = openNearby(0, 0);

		assertEquals(1, rows.getChildCount());
		assertEquals("No nearby challenges", ((TextView) rows.getChildAt(0)).getText().toString());
	}

	@Test
	public void challengesAreListedByNameWithALetterOnTheFirstOfEachAndOpenTheirDetails() throws Exception {
		ListView list = openList(1, Challenges.class);
		// In name order a letter appears only on the first row of each letter, so Blazing Wings
		// and Bottomless Slice follow B Big Texan without a letter.
		assertEquals(Arrays.asList("A Atomic Burger Challenge", "B Big Texan Burger Challenge", "Blazing Wings Challenge",
				"Bottomless Slice Challenge", "C Colossal Pizza Challenge", "I Inferno Pepper Challenge",
				"T Triple Stack Challenge"), Host.rows(list));

		// Position 4 is Colossal Pizza. The details screen shows a progress dialog and is read
		// only after its scroll view turns visible.
		shadowOf(list).performItemClick(4);
		Host.idle();
		Activity details = Host.top(tabs);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Host.idleUntil(() -> details.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		assertEquals("Colossal Pizza Challenge", text(details, R.id.titleTextView));
		assertEquals("Pie Palace", text(details, R.id.typeTextView));
		assertEquals("A 28-inch pizza for two in one hour.", text(details, R.id.descriptionTextView));
		// This challenge has no coupon, so its coupon line is gone.
		assertEquals(View.GONE, details.findViewById(R.id.couponDescriptionTextView).getVisibility());
	}

	@Test
	public void challengesByCityListTheCitiesAndACityWithASpaceListsOnlyItsChallenges() throws Exception {
		// Home row 3 lists cities. Row 2, used further down, lists challenge types on the same
		// screen class.
		ListView list = openList(3, ChallengesByParameter.class);
		assertEquals(Arrays.asList("A Austin", "B Boulder", "C Colorado Springs", "D Dallas", "H Houston"), Host.rows(list));

		// Position 2 is Colorado Springs, a name with a space. The list that follows must hold
		// only its one challenge.
		shadowOf(list).performItemClick(2);
		Host.idle();
		Host.idleUntil(() -> ((ListView) Host.top(tabs).findViewById(R.id.listView1)).getAdapter() != null);
		assertEquals(Arrays.asList("A Atomic Burger Challenge"), Host.rows((ListView) Host.top(tabs).findViewById(R.id.listView1)));
	}

	@Test
	public void listRowsWithAnEmptyNameOrValueShowWithoutALetter() throws Exception {
		ListView list = openList(1, Challenges.class);
		((Challenges) Host.top(tabs)).onResponse("{\"response\":[{\"Challenge_Name\":\"\"},{\"Challenge_Name\":\"Bun Run\"}]}");
		assertEquals(Arrays.asList("", "B Bun Run"), Host.rows(list));

		list = openList(2, ChallengesByParameter.class);
		((ChallengesByParameter) Host.top(tabs)).onResponse("{\"response\":[{\"Type_of_Challenge\":\"\"},{\"Type_of_Challenge\":\"Burger\"}]}");
		assertEquals(Arrays.asList("", "B Burger"), Host.rows(list));

		// Tab 3 is Coupons, which reads Restaurant_Name instead of a challenge field.
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		Coupons coupons = (Coupons) Host.top(tabs);
		coupons.onResponse("{\"response\":[{\"Restaurant_Name\":\"\"},{\"Restaurant_Name\":\"Bun Hut\"}]}");
		assertEquals(Arrays.asList("", "B Bun Hut"), Host.rows((ListView) coupons.findViewById(R.id.listView1)));
	}

	@Test
	public void aServerThatDoesNotAnswerShowsNoNetwork() throws Exception {
		// Stopping the server before the tabs start makes the first request fail. The progress
		// dialog must close and a No Network alert must take its place.
		Host.stopServer();
		tabs = Host.startTabs();
		clickRow(1);

		Host.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		// Index 0 of the shown dialogs is the progress dialog, which was shown before the alert.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("No Network!", ((TextView) alert.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void couponsAreGroupedByNameCityOrStateAndARowOpensItsCoupon() throws Exception {
		tabs = Host.startTabs();
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		Activity coupons = Host.top(tabs);
		ListView list = (ListView) coupons.findViewById(R.id.listView1);
		Host.idleUntil(() -> list.getAdapter() != null);
		// In name order, each restaurant begins a different letter, so every row carries one.
		assertEquals(Arrays.asList("F Flatiron Cantina", "L Longhorn Grill", "P Pie Palace", "S Slice Shack"), Host.rows(list));

		coupons.findViewById(R.id.cityButton).performClick();
		// By city, only the first restaurant of each city carries the city name, so Slice Shack
		// follows Austin Longhorn Grill without one. The city button takes its selected image and
		// All its plain one.
		assertEquals(Arrays.asList("Austin Longhorn Grill", "Slice Shack", "Boulder Flatiron Cantina", "Houston Pie Palace"),
				Host.rows(list));
		assertEquals(R.drawable.city_selected, shadowOf(coupons.findViewById(R.id.cityButton).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.all, shadowOf(coupons.findViewById(R.id.allButton).getBackground()).getCreatedFromResId());

		coupons.findViewById(R.id.stateButton).performClick();
		// By state the same rule holds, so position 2 below is Slice Shack.
		assertEquals(Arrays.asList("CO Flatiron Cantina", "TX Longhorn Grill", "Slice Shack", "Pie Palace"), Host.rows(list));

		shadowOf(list).performItemClick(2);
		Host.idle();
		Activity details = Host.top(tabs);
		assertEquals(ChallengeDetails.class, details.getClass());
		// Opened from a coupon, the details screen shows the Coupons Detail header and the coupon
		// text.
		Host.idleUntil(() -> details.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		assertEquals("Coupons Detail", ((TextView) details.findViewById(R.id.headerTextView)).getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.couponDescriptionTextView).getVisibility());
		assertEquals("Free soda with any slice", ((TextView) details.findViewById(R.id.couponDescriptionTextView)).getText().toString());
	}

	private LinearLayout openNearby(double latitude, double longitude) throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The time is set to now so that the shared location listener, which drops fixes older
		// than the one it holds, accepts this fix.
		fix.setTime(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		tabs = Host.startTabs();
		clickRow(0);
		assertEquals(NearbyChallenges.class, Host.top(tabs).getClass());
		LinearLayout rows = (LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1);
		// Rows are read only once the row container has turned visible.
		Host.idleUntil(() -> rows.getVisibility() == View.VISIBLE);
		return rows;
	}

	private ListView openList(int homeRow, Class<? extends Activity> screen) throws Exception {
		tabs = Host.startTabs();
		clickRow(homeRow);
		assertEquals(screen, Host.top(tabs).getClass());
		ListView list = (ListView) Host.top(tabs).findViewById(R.id.listView1);
		// Waits until an adapter is set, so the rows read afterwards are filled.
		Host.idleUntil(() -> list.getAdapter() != null);
		return list;
	}

	private void clickRow(int index) {
		((LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1)).getChildAt(index).performClick();
		Host.idle();
	}

	/**
	 * Joins a row's title and distance with one space, for example Triple Stack Challenge 8 Miles.
	 */
	private static String row(LinearLayout rows, int index) {
		View row = rows.getChildAt(index);
		return text(row, R.id.titleTextView) + " " + text(row, R.id.distanceTextView);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
