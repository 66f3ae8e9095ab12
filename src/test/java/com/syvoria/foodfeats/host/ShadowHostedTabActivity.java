package com.syvoria.foodfeats.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's TabActivity shadow so that the real tab activity code runs.
 */
@Implements(TabActivity.class)
public class ShadowHostedTabActivity extends ShadowHostedActivityGroup {
}
