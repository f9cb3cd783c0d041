/*
 * Runs a location lookup as a timed call. GpsLocationTask requests updates, GpsStatusCallback
 * speaks the outcome, and the timeout path stops updates when 15 seconds pass without a result.
 * start first checks the network connection and the chosen provider, and speaks the reason when
 * one is missing and nothing starts.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import android.content.Context;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.TimedCallController;

public class GpsThreadController extends TimedCallController {
	private static final String TAG = "GPSThreadController";

	/**
	 * 15000 ms, that is, 15 seconds before the lookup counts as failed.
	 */
	private static final int TIMEOUT_MS = 15000;
	private LocationManager locationManager;

	public GpsThreadController() {
		// Gets the platform location service from the app context.
		this((LocationManager) ArcturusApp.getContext().getSystemService(
				Context.LOCATION_SERVICE));
	}

	public GpsThreadController(LocationManager locationManager) {
		// The task gets the same LocationManager, so the listener it registers can be removed here
		// on timeout.
		super(new GpsLocationTask(locationManager), TIMEOUT_MS);
		this.locationManager = locationManager;

		addListener(new GpsStatusCallback(this));
	}

	@Override
	public void start() {
		Context context = ArcturusApp.getContext();
		TextToSpeechManager speech = AlertManager.getInstance().getSpeech();

		// A network connection is checked first and is required in both modes, GPS included.
		if (!ArcturusUtil.isNetworkConnected()) {
			speech.speak(
					context.getString(R.string.location_network_notavailable),
					TextToSpeech.QUEUE_FLUSH, null);
		} else if (AppData.getInstance().isFineLocation()) {
			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				super.start();
			} else {
				speech.speak(context.getString(R.string.unavailble_gps),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				super.start();
			} else {
				speech.speak(context.getString(R.string.unavailble_network),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	@Override
	protected void notifyTimeout() {
		// No fix in time: the request ends here, as a fix ends it in GpsLocationListener.
		locationManager.removeUpdates(((GpsLocationTask) source).listener);
		super.notifyTimeout();
	}
}
