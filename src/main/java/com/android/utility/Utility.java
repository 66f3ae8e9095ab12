/*
 * Each name lookup asks the context's Resources for an identifier of one type in the app's own
 * package, so the four lookups differ only in the type string, and a name with no match yields 0.
 * Dp and pixels scale by display density: at density 2.0, 8 dp gives 16 px and 16 px gives 8 dp.
 */
package com.android.utility;

import android.content.Context;

/**
 * Looks up resource ids by name in the context's package and converts between dp and pixels.
 */
public class Utility {

	public static int getStyleIDByName(String name, Context context) {
		return getIdentifier(name, "style", context);
	}

	public static int getLayoutByName(String name, Context context) {
		return getIdentifier(name, "layout", context);
	}

	public static int getIdByName(String name, Context context) {
		return getIdentifier(name, "id", context);
	}

	public static int getDrawableIDByName(String name, Context context) {
		return getIdentifier(name, "drawable", context);
	}

	public static float getPixelFromDp(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float getDpFromPixel(Context context, float pixel) {
		return pixel / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The package comes from the context, so only resources of the running app can be found.
	 */
	private static int getIdentifier(String name, String type, Context context) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
