package com.syvoria.foodfeats.foodfeats;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * One process-wide listener on the enabled location providers; it keeps the newest fix, starting
 * from the last known one, and hands out its latitude and longitude.
 */
public class MyLocationManager implements LocationListener {

	private static MyLocationManager sharedInstance;

	private LocationManager locationManager;

	private Location location;

	private MyLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		requestLocationUpdates();
	}

	public static MyLocationManager getSharedInstance(Context context) {
		if (sharedInstance == null) {
			// Holds the application context so the process-wide instance does not keep the first
			// calling activity alive.
			sharedInstance = new MyLocationManager(context.getApplicationContext());
		}
		return sharedInstance;
	}

	/**
	 * (Re)registers this listener with every enabled provider.
	 */
	public void requestLocationUpdates() {
		// Unregistering first lets this be called again without registering the listener twice
		// with a provider.
		locationManager.removeUpdates(this);
		for (String provider : locationManager.getProviders(true)) {
			// Seeds with each provider's last known fix; a null one is dropped by
			// onLocationChanged.
			onLocationChanged(locationManager.getLastKnownLocation(provider));
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		// Keeps a fix only if it is at least as new as the current one, so an older last-known fix
		// never replaces a newer update.
		if (newLocation != null && (location == null || newLocation.getTime() >= location.getTime())) {
			location = newLocation;
		}
	}

	public double getLatitude() {
		// Returns 0 until any fix arrives, which cannot be told apart from a real fix at latitude
		// 0.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}
}
