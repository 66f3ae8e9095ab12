package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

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
	public void couponsAreGroupedByNameCityOrStateAndARowOpensItsCoupon() throws Exception {
		FoodFeatsTabActivity tabs = Host.startTabs();
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		Activity coupons = Host.top(tabs);
		ListView list = (ListView) coupons.findViewById(R.id.listView1);
		Host.idleUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("F Flatiron Cantina", "L Longhorn Grill", "P Pie Palace", "S Slice Shack"), Host.rows(list));

		coupons.findViewById(R.id.cityButton).performClick();
		assertEquals(Arrays.asList("Austin Longhorn Grill", "Slice Shack", "Boulder Flatiron Cantina", "Houston Pie Palace"),
				Host.rows(list));
		assertEquals(R.drawable.city_selected, shadowOf(coupons.findViewById(R.id.cityButton).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.all, shadowOf(coupons.findViewById(R.id.allButton).getBackground()).getCreatedFromResId());

		coupons.findViewById(R.id.stateButton).performClick();
		assertEquals(Arrays.asList("CO Flatiron Cantina", "TX Longhorn Grill", "Slice Shack", "Pie Palace"), Host.rows(list));

		shadowOf(list).performItemClick(2);
		Host.idle();
		Activity details = Host.top(tabs);
		assertEquals(ChallengeDetails.class, details.getClass());
		Host.idleUntil(() -> details.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		assertEquals("Coupons Detail", ((TextView) details.findViewById(R.id.headerTextView)).getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.couponDescriptionTextView).getVisibility());
		assertEquals("Free soda with any slice", ((TextView) details.findViewById(R.id.couponDescriptionTextView)).getText().toString());
	}
}
