/*
 * Shows one restaurant location, passed in as intent extras, on a map with a pin, zoom controls
 * and key-driven zoom, and can open directions from the device's position. onCreate reads the
 * latitude, longitude, restaurant_name and address extras into fields and turns the coordinates
 * into geoPoint. The inner overlay reads geoPoint on every draw and reads name and address on
 * every tap. The Route button calls showRoute, which reads the current position from the
 * MyLocationManager shared instance whose updates onCreate started.
 */
package com.syvoria.foodfeats.foodfeats;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.syvoria.foodfeats.R;

import java.util.List;

public class GoogleMap extends MapActivity {
	private GeoPoint geoPoint;
	private String latitude, longitude, restaurantName, address;
	private Double currentLatitude, currentLongitude;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The map view is looked up on each key press. Key 1 zooms out and key 3 zooms in, and
		// every key, zoom key or not, is still passed on to the default handling.
		MapView mapView = (MapView) findViewById(R.id.mapView);
		MapController mc = mapView.getController();
		switch (keyCode) {
		case KeyEvent.KEYCODE_1:
			mc.zoomOut();
			break;
		case KeyEvent.KEYCODE_3:
			mc.zoomIn();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_map);
		// Updates start here so that showRoute can later read a position from the same shared
		// instance.
		MyLocationManager.getSharedInstance(this).requestLocationUpdates();
		View view = findViewById(R.id.headerView);
		TextView headerTextView = (TextView) view.findViewById(R.id.headerTextView);
		headerTextView.setText("Map");
		Button backButton = (Button) view.findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		Button rightButton = (Button) view.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("Route");
		// These extras arrive as strings, and latitude and longitude are parsed below, so a
		// missing or non-numeric value makes Double.parseDouble throw and onCreate stops.
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		restaurantName = getIntent().getStringExtra("restaurant_name");
		address = getIntent().getStringExtra("address");
		MapView mapView = (MapView) findViewById(R.id.mapView);
		LinearLayout zoom = (LinearLayout) findViewById(R.id.zoom);
		View zoomView = mapView.getZoomControls();
		zoom.addView(zoomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mapView.displayZoomControls(true);
		MapController mc = mapView.getController();
		Log.v("Latitude and Longitude", "" + latitude + " " + longitude);
		// GeoPoint takes whole microdegrees, so a latitude of "40.7128" becomes (int) 40712800.0 =
		// 40712800, and the cast truncates toward zero.
		geoPoint = new GeoPoint((int) (Double.parseDouble(latitude) * 1000000), (int) (Double.parseDouble(longitude) * 1000000));
		mc.animateTo(geoPoint);
		mc.setZoom(17);
		MapOverlay mapOverlay = new MapOverlay();
		List<Overlay> listOfOverlays = mapView.getOverlays();
		// Clearing first leaves the pin overlay as the only overlay on the map.
		listOfOverlays.clear();
		listOfOverlays.add(mapOverlay);
		mapView.invalidate();

	}

	public void rightButtonClicked(View view) {

		Log.v("Button Clicked", "Route");
		showRoute();
	}

	private void showRoute() {

		currentLatitude = MyLocationManager.getSharedInstance(this).getLatitude();
		currentLongitude = MyLocationManager.getSharedInstance(this).getLongitude();
		// saddr is the device position and daddr is the restaurant's coordinate strings exactly as
		// received. ACTION_VIEW hands the link to whatever app handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLatitude + "," + currentLongitude + "&daddr="
				+ latitude + "," + longitude));
		startActivity(intent);
	}

	public void leftButtonClicked(View view) {

		onBackPressed();
	}

	
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}

	class MapOverlay extends com.google.android.maps.Overlay {
		@Override
		public boolean onTouchEvent(MotionEvent event, MapView mapView) {

			// On finger lift, the touched pixel is converted to a GeoPoint and shown in degrees,
			// e.g. 40712800 / 1E6 = 40.7128. Returning false lets the map keep handling the touch.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				GeoPoint p = mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
				Toast.makeText(getBaseContext(), p.getLatitudeE6() / 1E6 + "," + p.getLongitudeE6() / 1E6, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {

			// A tap anywhere on the map shows the name and address, whatever point p is.
			Toast.makeText(getBaseContext(), restaurantName + "\n" + address, Toast.LENGTH_LONG).show();

			return super.onTap(p, mapView);
		}

		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {

			// The pin bitmap is decoded again on each draw. Its top-left corner goes at the
			// projected point, moved up 50 pixels.
			super.draw(canvas, mapView, shadow);
			Point screenPts = new Point();
			mapView.getProjection().toPixels(geoPoint, screenPts);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin);
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 50, null);
			return true;
		}
	}
}
