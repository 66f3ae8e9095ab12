package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for Google's on-device map library (com.google.android.maps), which can't be had here:
 * a plain Activity for screens that hold a MapView.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
