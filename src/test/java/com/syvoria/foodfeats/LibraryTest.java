/*
 * Exercises the shared helpers outside any tab host, using an AboutUs activity built by
 * Robolectric as the context. The tests cover the alert with two buttons and with one, asset fonts
 * and HTML text set from a layout, grouping of parsed XML nodes under index keys, and the mile
 * distance between two coordinates. Each test reads its results back from real views or from the
 * helpers' getters.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.iphone.alert.IPhoneAlert;
import com.android.textview.AndroidFontManager;
import com.android.utility.ListIndexingControl;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.manager.Utility;
import com.syvoria.foodfeats.more.AboutUs;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/** The object an alert's buttons call back by name. */
	public static class Answers {
		public View clicked;

		public void yes(View view) {
			clicked = view;
		}
	}

	private Activity activity;

	@Before
	public void setUp() {
		Host.reset();
		activity = Robolectric.buildActivity(AboutUs.class).setup().get();
	}

	@Test
	public void alertWithTwoButtonsCallsTheNamedCallbackWithTheClickedButton() {
		Answers answers = new Answers();
		IPhoneAlert alert = new IPhoneAlert(activity);
		alert.alertTitle = "Share?";
		alert.alertBodyText = "Post this challenge?";
		alert.leftButtonText = "No";
		alert.rightButtonText = "Yes";
		alert.callbackClassObject = answers;
		alert.rightButtonCallbackMethodName = "yes";
		alert.showAlert();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Share?", text(dialog, R.id.title));
		assertEquals("Post this challenge?", text(dialog, R.id.alertBodyText));
		assertEquals("No", text(dialog, R.id.leftButton));

		// One click on the right button must both run the callback with this same view and dismiss
		// the dialog.
		View yes = dialog.findViewById(R.id.rightButton);
		yes.performClick();
		assertSame(yes, answers.clicked);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alertWithOnlyALeftButtonGivesItTheWholeRowAndALongBodyScrolls() {
		IPhoneAlert alert = new IPhoneAlert(activity);
		// A twelve-line body is long enough that it must cap its lines at scrollStartLimit and
		// scroll the rest.
		alert.alertBodyText = "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12";
		alert.leftButtonText = "OK";
		alert.showAlert();
		Host.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no right button text, the right button is hidden and the left one takes weight 1,
		// so it fills the whole row.
		assertEquals(View.GONE, dialog.findViewById(R.id.rightButton).getVisibility());
		assertEquals(1.0f, ((LinearLayout.LayoutParams) dialog.findViewById(R.id.leftButton).getLayoutParams()).weight, 0);

		TextView body = (TextView) dialog.findViewById(R.id.alertBodyText);
		assertEquals(alert.scrollStartLimit, body.getMaxLines());
		assertTrue(body.getMovementMethod() instanceof ScrollingMovementMethod);
		dialog.findViewById(R.id.leftButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void textViewsTakeTheirAssetFontStyleAndHtmlTextFromTheLayout() {
		// The font manager must return the same Typeface object for arial.ttf that the layout's
		// view received, so the check is by identity, not by equality.
		Typeface arial = AndroidFontManager.getInstance(activity).getTypeface("arial.ttf");
		TextView about = (TextView) activity.findViewById(R.id.descriptionTextView);
		assertSame(arial, about.getTypeface());
		Spanned text = (Spanned) about.getText();
		assertTrue(text.toString().startsWith("FoodFeats finds"));
		// The description is HTML. Its first StyleSpan must be bold and must cover exactly the
		// word FoodFeats.
		StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("FoodFeats", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());

		TextView header = (TextView) activity.findViewById(R.id.headerTextView);
		assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
	}

	@Test
	public void xmlNodesAreGroupedByTypeWithOneLetterTypesUpperCased() throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
				"<v><a>Pie Palace</a><a>Bun Stop</a><a>burger barn</a><a>Diner</a></v>".getBytes("UTF-8")))
				.getElementsByTagName("a");
		// The types P, B, b and Diners pair by position with the four names. b is a single letter,
		// so it becomes B and joins Bun Stop. Diners keeps its case. The keys then sort to B,
		// Diners, P.
		ListIndexingControl control = new ListIndexingControl(new ArrayList<String>(Arrays.asList("P", "B", "b", "Diners")),
				new ArrayList<String>(Arrays.asList("Pie Palace", "Bun Stop", "burger barn", "Diner")), nodes);

		assertEquals(Arrays.asList("B", "Diners", "P"), control.getHashKeyList());
		assertEquals(Arrays.asList("Bun Stop", "burger barn"), control.getHashTableObject().get("B"));
		// getDataHashMap maps each name to its XML node, checked here through the node's text.
		assertEquals("burger barn", control.getDataHashMap().get("burger barn").getTextContent());
	}

	@Test
	public void distanceIsInMiles() {
		// One degree of latitude along a meridian is about 69.09 miles, which is an Earth radius
		// near 3959 miles times pi over 180. The second pair checks a longer diagonal to within
		// half a mile.
		assertEquals(69.09, Utility.distFrom(30, -97, 31, -97), 0.01);
		assertEquals(182.2, Utility.distFrom(30.2672, -97.7431, 32.7767, -96.7970), 0.5);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
