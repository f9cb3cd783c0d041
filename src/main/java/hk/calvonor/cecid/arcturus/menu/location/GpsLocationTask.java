/*
 * Task that starts location updates for GpsLocationListener. It uses the GPS provider when AppData
 * has fine location on, and the network provider otherwise.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.Task;

public class GpsLocationTask extends Task {
	private static final String TAG = "GPSReturnResultRunnable";

	/**
	 * Package-visible so that the listener and GpsThreadController can remove this same listener
	 * from locationManager.
	 */
	LocationListener listener;
	LocationManager locationManager;

	public GpsLocationTask(LocationManager locationManager) {
		listener = new GpsLocationListener(this);
		this.locationManager = locationManager;
	}

	@Override
	public void run() {
		Context context = ArcturusApp.getContext();

		if (AppData.getInstance().isFineLocation()) {
			// A minimum time and distance of zero deliver each update as it comes, and callbacks
			// run on the main looper.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, listener,
					context.getMainLooper());
		} else {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, listener,
					context.getMainLooper());
		}
	}
}
