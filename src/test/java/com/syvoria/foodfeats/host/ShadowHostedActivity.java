package com.syvoria.foodfeats.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets an activity started by a LocalActivityManager see its group, as on a device: getParent()
 * returns the real parent, and finish() goes through the parent's finishFromChild.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		// Returns the mParent field that Activity.attach sets, so a hosted child sees its group.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}

	@Implementation
	@Override
	protected void finish() {
		Activity parent = getParent();
		// A top-level activity has no parent and finishes as Robolectric normally does.
		if (parent != null) {
			parent.finishFromChild(realActivity);
		} else {
			super.finish();
		}
	}
}
