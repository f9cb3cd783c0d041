package hk.calvonor.cecid.arcturus.g;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the compass direction providers. On Android API level 10 and
 * below the orientation sensor is used, otherwise the accelerometer and the
 * magnetometer.
 */
public abstract class CompassProvider implements SensorEventListener, AngleSource {

	private static final String TAG = "CompassDirectionProvider";
	private static final long MIN_INTERVAL_MS = 10000;

	private static CompassProvider INSTANCE = null;

	protected final SensorManager sensorManager;
	protected float orientation;
	/**
	 * No accuracy is known until the sensors report one, so readAngle asks for calibration only
	 * after they said the reading is unreliable.
	 */
	protected int accuracy = SensorManager.SENSOR_STATUS_NO_CONTACT;
	protected List listeners = new ArrayList();
	private long lastWarningTime = -1;

	protected CompassProvider() {
		sensorManager = (SensorManager) ArcturusApp.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Picks the provider once, by API level: the orientation sensor up to 10, and the
	 * accelerometer plus magnetometer above that. Later calls return the same object.
	 */
	public static CompassProvider getInstance() {
		if (INSTANCE == null) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				INSTANCE = new OrientationCompassProvider();
			} else {
				INSTANCE = new MagnetometerCompassProvider();
			}
		}
		return INSTANCE;
	}

	@Override
	public int readAngle(byte[] raw) {
		// While the reading is unreliable, the calibration prompt is queued at most once every 10
		// seconds. lastWarningTime starts at -1, so the first prompt is spoken at once. Without a
		// speech engine nothing is said, as in notifyAccuracy.
		TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
		if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE && tts != null) {
			long now = System.currentTimeMillis();
			if (now - lastWarningTime > MIN_INTERVAL_MS) {
				tts.speak(ArcturusApp.getContext().getString(R.string.compass_need_calibration),
						TextToSpeech.QUEUE_ADD, null);
				lastWarningTime = now;
			}
		}
		Log.d(TAG, TAG + " Orientation: " + orientation);
		// Any fraction of a degree is truncated.
		return (int) orientation;
	}

	/**
	 * Announces the new accuracy level and cuts off queued speech. Nothing happens without a
	 * speech engine, and values other than the four known levels are ignored.
	 */
	protected void notifyAccuracy(int accuracy) {
		TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
		if (tts != null) {
			switch (accuracy) {
			case SensorManager.SENSOR_STATUS_UNRELIABLE:
				tts.speak(ArcturusApp.getContext().getString(R.string.compass_need_calibration),
						TextToSpeech.QUEUE_FLUSH, null);
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
				tts.speak(ArcturusApp.getContext().getString(R.string.compass_accuracy_low),
						TextToSpeech.QUEUE_FLUSH, null);
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
				tts.speak(ArcturusApp.getContext().getString(R.string.compass_accuracy_media),
						TextToSpeech.QUEUE_FLUSH, null);
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
				tts.speak(ArcturusApp.getContext().getString(R.string.compass_calibrated),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	public void addListener(DirectionListener listener) {
		listeners.add(listener);
	}

	abstract public void register();

	public void removeListener(DirectionListener listener) {
		listeners.remove(listener);
	}

	public int getAccuracy() {
		return accuracy;
	}

	/**
	 * Removes this listener from every sensor it was registered for.
	 */
	public void unregister() {
		sensorManager.unregisterListener(this);
	}

}
