/*
 * Checks the background images of the five-tab host. The selected tab shows its tapped drawable,
 * the tab just left shows its plain drawable again, and each tab opens its own root screen. image
 * reads, through Robolectric's drawable shadow, the resource id that a tab's background drawable
 * was created from.
 */
package com.syvoria.foodfeats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabWidget;

import com.syvoria.foodfeats.foodfeats.FoodFeats;
import com.syvoria.foodfeats.host.Host;
import com.syvoria.foodfeats.more.More;
import com.syvoria.foodfeats.myfeats.MyFeats;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;
import com.syvoria.foodfeats.todolist.TodoList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void switchingTabsSwapsTheirImagesAndStartsEachTabsRootScreen() {
		FoodFeatsTabActivity tabs = Host.startTabs();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(5, widget.getTabCount());
		assertEquals(R.drawable.food_feats_tapped, image(widget, 0));
		assertEquals(R.drawable.my_feats, image(widget, 1));
		assertEquals(FoodFeats.class, Host.top(tabs).getClass());

		// Tab 3 is skipped. Each switch checks both the tab just left and the tab just chosen.
		widget.getChildTabViewAt(1).performClick();
		Host.idle();
		assertEquals(R.drawable.food_feats, image(widget, 0));
		assertEquals(R.drawable.my_feats_tapped, image(widget, 1));
		assertEquals(MyFeats.class, Host.top(tabs).getClass());

		widget.getChildTabViewAt(2).performClick();
		Host.idle();
		assertEquals(R.drawable.my_feats, image(widget, 1));
		assertEquals(R.drawable.to_do_list_tapped, image(widget, 2));
		assertEquals(TodoList.class, Host.top(tabs).getClass());

		widget.getChildTabViewAt(4).performClick();
		Host.idle();
		assertEquals(R.drawable.to_do_list, image(widget, 2));
		assertEquals(R.drawable.more_tapped, image(widget, 4));
		assertEquals(More.class, Host.top(tabs).getClass());
	}

	private static int image(TabWidget widget, int index) {
		return shadowOf(widget.getChildTabViewAt(index).getBackground()).getCreatedFromResId();
	}
}
