package com.syvoria.foodfeats.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ActivityGroup shadow so that the real group code runs.
 */
@Implements(ActivityGroup.class)
public class ShadowHostedActivityGroup extends ShadowHostedActivity {
}
