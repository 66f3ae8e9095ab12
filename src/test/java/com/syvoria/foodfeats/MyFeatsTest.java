/*
 * Checks the My Feats tab against records saved before the tabs start. setUp stores id 1 and id 3
 * under My Feats and id 3 again under To Do List, then opens tab 1, so the list holds two rows.
 * The tests open a row's details and walk through edit mode. In edit mode each row's option button
 * reveals a delete button for one row at a time, and a delete removes both the row and its stored
 * record.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.database.FoodFeatsModal;
import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFeatsTest {

	private FoodFeatsTabActivity tabs;

	private LinearLayout rows;

	@Before
	public void setUp() {
		Host.reset();
		FoodFeatsModal modal = FoodFeatsModal.getSharedInstance(RuntimeEnvironment.getApplication());
		// The records are saved before startTabs, so My Feats already holds them the first time it
		// is shown.
		modal.setData("1", "Big Texan Burger Challenge", "Burger", "Longhorn Grill", "100 Congress Ave Austin TX 78701",
				"A four-pound burger.", "", "30.2672", "-97.7431", "My Feats");
		modal.setData("3", "Colossal Pizza Challenge", "Pizza", "Pie Palace", "300 Main St Houston TX 77002",
				"A 28-inch pizza.", "", "29.7604", "-95.3698", "My Feats");
		// The same challenge is saved under a second screen type. It must stay out of My Feats and
		// must still be there after the delete below.
		modal.setData("3", "Colossal Pizza Challenge", "Pizza", "Pie Palace", "300 Main St Houston TX 77002",
				"A 28-inch pizza.", "", "29.7604", "-95.3698", "To Do List");
		tabs = Host.startTabs();
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		Host.idle();
		rows = (LinearLayout) Host.top(tabs).findViewById(R.id.linearLayout1);
	}

	@Test
	public void aSavedRowOpensChallengeDetailsFromItsStoredFields() {
		assertEquals(2, rows.getChildCount());
		// Row 1 is the pizza record, and the details screen must show its stored title and
		// address.
		rows.getChildAt(1).performClick();
		Host.idle();
		Activity details = Host.top(tabs);
		assertEquals(ChallengeDetails.class, details.getClass());
		assertEquals("Colossal Pizza Challenge", ((TextView) details.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals("300 Main St Houston TX 77002", ((TextView) details.findViewById(R.id.addressTextView)).getText().toString());
	}

	@Test
	public void editRevealsOneDeleteAtATimeAndDeleteRemovesThatRecordOnly() {
		Button edit = (Button) Host.top(tabs).findViewById(R.id.rightButton);
		edit.performClick();
		assertEquals("Done", edit.getText().toString());
		assertEquals(View.VISIBLE, option(0).getVisibility());
		assertEquals(View.INVISIBLE, delete(0).getVisibility());

		// The option buttons toggle one shared choice across rows: opening row 1 closes row 0, and
		// pressing row 1 again closes it too.
		option(0).performClick();
		assertEquals(View.VISIBLE, delete(0).getVisibility());
		option(1).performClick();
		assertEquals(View.INVISIBLE, delete(0).getVisibility());
		assertEquals(View.VISIBLE, delete(1).getVisibility());
		option(1).performClick();
		assertEquals(View.INVISIBLE, delete(1).getVisibility());

		option(0).performClick();
		// Deleting row 0 leaves only the pizza record in the list. Its option button stays visible
		// because edit mode is still on. The To Do List copy keeps its single record.
		delete(0).performClick();
		assertEquals(1, rows.getChildCount());
		assertEquals("Colossal Pizza Challenge", ((TextView) rows.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
		assertEquals(View.VISIBLE, option(0).getVisibility());
		assertEquals(1, FoodFeatsModal.getSharedInstance(tabs).getAllRecordsByScreenType("To Do List").size());

		// Done ends edit mode. The button reads Edit again, and the option buttons become gone,
		// not merely invisible.
		edit.performClick();
		assertEquals("Edit", edit.getText().toString());
		assertEquals(View.GONE, option(0).getVisibility());
	}

	private Button option(int row) {
		return (Button) rows.getChildAt(row).findViewById(R.id.deleteOptionButton);
	}

	private Button delete(int row) {
		return (Button) rows.getChildAt(row).findViewById(R.id.deleteButton);
	}
}
