package com.google.android.maps;

/**
 * Stand-in for Google's on-device map library: keeps the centre and zoom level of its MapView.
 */
public class MapController {

	private static final int MIN_ZOOM = 1;

	private static final int MAX_ZOOM = 21;

	private final MapView mapView;

	GeoPoint center = new GeoPoint(0, 0);

	int zoom = MIN_ZOOM;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		// Jumps at once; Google's controller animates there.
		center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		mapView.invalidate();
		return zoom;
	}

	public boolean zoomIn() {
		return zoom != setZoom(zoom + 1);
	}

	public boolean zoomOut() {
		return zoom != setZoom(zoom - 1);
	}
}
