/*
 * Keeps one process-wide listener on the default magnetic field sensor and exposes the latest
 * field strength as an int. start looks up the sensor through the application context and
 * registers at the fastest rate, sensor callbacks then overwrite the magnitude, getMagnitude reads
 * it under the same lock, and stop unregisters.
 */
package hk.calvonor.cecid.arcturus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Singleton that keeps the length of the latest vector from the sensor it registers.
 */
public class MagneticFieldSensor implements SensorEventListener {

	private SensorManager sensorManager;

	private Sensor magneticSensor;

	/**
	 * -1 until the first sensor event arrives.
	 */
	private int magnitude = -1;

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static MagneticFieldSensor INSTANCE =

	new MagneticFieldSensor();

	private MagneticFieldSensor() {

	}

	public static MagneticFieldSensor getInstance() {
		return INSTANCE;
	}

	public void start() {
		sensorManager = (SensorManager) ArcturusApp.getContext()
				.getSystemService(Context.SENSOR_SERVICE);
		magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorManager.registerListener(this, magneticSensor,
				SensorManager.SENSOR_DELAY_FASTEST);

	}

	/**
	 * start must have run first, or sensorManager is still null.
	 */
	public void stop() {
		sensorManager.unregisterListener(this, magneticSensor);
	}

	public synchronized int getMagnitude() {
		return magnitude;
	}

	/**
	 * This method and getMagnitude share the instance lock, so a read never overlaps a write. Only
	 * the latest reading is kept, with no averaging.
	 */
	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		// magnitude of the field vector
		final float[] values = event.values;
		// Cast to int, which truncates: values (3, 4, 0) give 5, and 49.9 gives 49.
		magnitude = (int) Math.sqrt(values[0] * values[0] + values[1]
				* values[1] + values[2] * values[2]);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
