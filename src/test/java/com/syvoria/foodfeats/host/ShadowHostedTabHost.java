package com.syvoria.foodfeats.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow so that a tab's intent content really starts.
 */
@Implements(TabHost.class)
public class ShadowHostedTabHost extends ShadowViewGroup {
}
