/*
 * Speaks the progress of a location lookup: a waiting message on start, the address on a result,
 * and a failure message on timeout, while cancellation stays silent. Each message uses
 * QUEUE_FLUSH, so it cuts off whatever is being spoken.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.TimedCallListener;

class GpsStatusCallback implements TimedCallListener {
	final GpsThreadController controller;

	GpsStatusCallback(GpsThreadController controller) {
		this.controller = controller;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onStart() {
		Context context = ArcturusApp.getContext();
		TextToSpeechManager speech = AlertManager.getInstance().getSpeech();

		// The mode is read from AppData at start time; GpsLocationTask uses the same flag to
		// choose its provider.
		if (AppData.getInstance().isFineLocation())
			speech.speak(context.getString(R.string.wait_gps),
					TextToSpeech.QUEUE_FLUSH, null);
		else {

			speech.speak(context.getString(R.string.wait_network),
					TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onResult(Object result) {
		Log.e("GPSThreadController", "calling set result");

		// The result is whatever the task's callback received; GpsLocationListener passes the
		// address text.
		AlertManager.getInstance()
				.getSpeech()
				.speak(result.toString(), TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onTimeout() {
		Context context = ArcturusApp.getContext();

		AlertManager.getInstance()
				.getSpeech()
				.speak(context.getString(R.string.fail_get_location),
						TextToSpeech.QUEUE_FLUSH, null);
	}
}
