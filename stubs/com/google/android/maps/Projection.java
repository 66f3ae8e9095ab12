package com.google.android.maps;

import android.graphics.Point;

/**
 * Stand-in for Google's on-device map library: a flat projection around the map's centre, where
 * the whole world is 256 * 2^zoom pixels wide.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Latitude maps linearly to pixels here, unlike Google's map library, which uses the Mercator
	 * projection.
	 */
	public GeoPoint fromPixels(int x, int y) {
		MapController controller = mapView.getController();
		double scale = microDegreesPerPixel();
		return new GeoPoint(
				(int) (controller.center.getLatitudeE6() - (y - mapView.getHeight() / 2) * scale),
				(int) (controller.center.getLongitudeE6() + (x - mapView.getWidth() / 2) * scale));
	}

	public Point toPixels(GeoPoint in, Point out) {
		MapController controller = mapView.getController();
		double scale = microDegreesPerPixel();
		out.x = mapView.getWidth() / 2 + (int) Math.round((in.getLongitudeE6() - controller.center.getLongitudeE6()) / scale);
		out.y = mapView.getHeight() / 2 - (int) Math.round((in.getLatitudeE6() - controller.center.getLatitudeE6()) / scale);
		return out;
	}

	private double microDegreesPerPixel() {
		return 360e6 / (256.0 * (1 << mapView.getController().zoom));
	}
}
