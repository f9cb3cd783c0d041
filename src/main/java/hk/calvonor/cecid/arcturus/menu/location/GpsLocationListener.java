/*
 * Handles the first location fix for a GpsLocationTask. It stops further updates, reverse-geocodes
 * the fix, and passes the first address as text to the owner's callback. A geocoding failure or an
 * empty result is only logged, so the callback gets no result.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;

import java.io.IOException;
import java.util.List;

class GpsLocationListener implements LocationListener {
	final GpsLocationTask owner;

	GpsLocationListener(GpsLocationTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		Context context = ArcturusApp.getContext();

		// Removing updates on the first fix makes this a one-shot request. On timeout,
		// GpsThreadController removes the same listener.
		owner.locationManager.removeUpdates(owner.listener);
		Log.e("Latitude: ", String.valueOf(location.getLatitude()));
		Log.e("Longitude: ", String.valueOf(location.getLongitude()));
		Geocoder geocoder = new Geocoder(context);
		List<Address> addresses;
		try {
			// Up to 10 candidate addresses are requested, but only the first is used.
			addresses = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 10);

			if (!addresses.isEmpty()) {
				Log.e("Address index 0 : ", "line0: "
						+ addresses.get(0).getAddressLine(0) + "line1: "
						+ addresses.get(0).getAddressLine(1) + "Feature: "
						+ addresses.get(0).getFeatureName());

				// Many geocoders give the whole address in line 0 and no line 1.
				String line1 = addresses.get(0).getAddressLine(1);
				// For example, the lines "1 Main St" and "Central" give "1 Main St, Central".
				owner.getCallback().onResult(addresses.get(0).getAddressLine(0)
						+ (line1 != null ? ", " + line1 : ""));
			} else {
				Log.e("Address List: ", "EMPTY");
			}
		} catch (IOException e) {
			Log.e("GPSReturnResultRunnable", e.toString());
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
