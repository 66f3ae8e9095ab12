/*
 * Walks through the screens of the More tab inside the tab host. setUp resets the host, starts the
 * tabs and selects tab 4. openRow clicks a row of the More list, idles, and asserts which screen
 * came to the top. mailIntent unwraps the mail from the chooser the app starts. The back-key and
 * removeAllTopActivity tests check how the tab group's stack of child screens unwinds, down to
 * finishing the tab activity itself.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.more.AboutUs;
import com.syvoria.foodfeats.more.ContactUs;
import com.syvoria.foodfeats.more.FoodFeatsNet;
import com.syvoria.foodfeats.more.More;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private FoodFeatsTabActivity tabs;

	@Before
	public void setUp() {
		Host.reset();
		tabs = Host.startTabs();
		tabs.getTabWidget().getChildTabViewAt(4).performClick();
		Host.idle();
	}

	@Test
	public void siteRowLoadsTheSitePage() {
		// Row 0 loads a web page. The shadow reports the last URL the WebView was asked to load,
		// and the back button is labelled with the screen it returns to.
		Activity site = openRow(0, FoodFeatsNet.class);
		assertEquals("More", ((Button) site.findViewById(R.id.backButton)).getText().toString());
		assertEquals("http://www.app-site.example/WELCOME.html", shadowOf((WebView) site.findViewById(R.id.webview1)).getLastLoadedUrl());
	}

	@Test
	public void aboutUsShowsItsTextAndItsBackButtonReturnsToMore() {
		Activity about = openRow(1, AboutUs.class);
		assertTrue(((TextView) about.findViewById(R.id.descriptionTextView)).getText().toString().startsWith("FoodFeats finds food challenges"));
		// About Us and Contact Us share the support link view. It is hidden here and visible on
		// Contact Us.
		assertEquals(View.GONE, about.findViewById(R.id.supportTextView).getVisibility());

		Button back = (Button) about.findViewById(R.id.backButton);
		assertEquals("More", back.getText().toString());
		// Back must leave AboutUs and show More again in the same tab.
		back.performClick();
		Host.idle();
		assertEquals(More.class, Host.top(tabs).getClass());
	}

	@Test
	public void contactUsLinkMailsSupport() {
		Activity contact = openRow(2, ContactUs.class);
		TextView link = (TextView) contact.findViewById(R.id.supportTextView);
		assertEquals(View.VISIBLE, link.getVisibility());
		assertTrue(((TextView) contact.findViewById(R.id.descriptionTextView)).getText().toString().startsWith("Questions"));

		// Clicking the link mails support through a chooser. The body is trimmed before it is
		// compared.
		link.performClick();
		Intent mail = mailIntent();
		assertEquals("FoodFeats Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hello FoodFeats support,", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	@Test
	public void offerACouponMailsTheCouponOffer() {
		((LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1)).getChildAt(3).performClick();
		Intent mail = mailIntent();
		assertEquals("Foodfeats Coupon Information", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I would like to offer a coupon for my restaurant:", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backKeyStepsBackThroughTheTabAndOnItsRootLeavesTheTabs() {
		openRow(1, AboutUs.class);
		Activity group = tabs.getCurrentActivity();

		// Back is sent to the tab group, not to the child screen. The first press pops AboutUs.
		// The second, on the root More screen, finishes the whole tab activity.
		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle();
		assertEquals(More.class, Host.top(tabs).getClass());
		assertFalse(tabs.isFinishing());

		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void removeAllTopActivityReturnsToTheTabsRootScreenAndDestroysTheChildrenAbove() {
		Activity aboutUs = openRow(1, AboutUs.class);
		TabGroupActivity group = (TabGroupActivity) tabs.getCurrentActivity();

		// Clearing the stack down to More must destroy AboutUs. More is then the root, so a single
		// back press finishes the tabs.
		group.removeAllTopActivity("More", new Intent(group, More.class));
		Host.idle();
		assertEquals(More.class, Host.top(tabs).getClass());
		assertTrue(aboutUs.isDestroyed());

		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
	}

	private Activity openRow(int index, Class<? extends Activity> screen) {
		((LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1)).getChildAt(index).performClick();
		Host.idle();
		Activity top = Host.top(tabs);
		assertEquals(screen, top.getClass());
		return top;
	}

	private static Intent mailIntent() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
