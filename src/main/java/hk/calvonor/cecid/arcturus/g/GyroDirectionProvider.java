package hk.calvonor.cecid.arcturus.g;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Direction provider that integrates the gyroscope readings into a direction
 * relative to an offset given on reset.
 */
public class GyroDirectionProvider implements SensorEventListener, AngleSource {

	/** timestamp of the previous gyroscope event, in nanoseconds. */
	private long lastTimestamp;

	/** the Float value of the nano second to second. */
	private static final float NANO_TO_SECONDS = 1.0f / 1000000000.0f;

	/** the value of threshold for the X axis. */
	private float gyroThresholdX = 0.001f;

	/** the value of threshold for the Y axis. */
	private float gyroThresholdY = 0.001f;

	/** the value of threshold for the Z axis. */
	private float gyroThresholdZ = 0.001f;

	/** minimum magnitude above which the rotation axis is normalized. */
	private static final float MIN_NORM = 1e-09f;

	/**
	 * raw values from the gyroscope. (measurements given in rad/s around the x,
	 * y and z axis)
	 */
	private float[] gyroRate = new float[3];

	/** accumulated rotation matrix */
	private float[] gyroRotationMatrix = new float[] { 1, 0, 0, 0, 1, 0, 0, 0,
			1 };

	/** true, if the gyroRotationMatrix was initialized once. */
	private Boolean initialized = false;

	private Boolean active = false;
	private Boolean enabled = false;

	/** Arcturus DirectionListener */
	private List listeners = new ArrayList();

	/** global angular direction value only used in this class*/
	private float angularDirection;
	private int offset;
	private float[] angles = new float[] { 0, 0, 0 };
	private static GyroDirectionProvider INSTANCE = null;

	private final SensorManager sensorManager;

	final Sensor gyroSensor;

	/**
	 * Registers with the gyroscope at once, but events are ignored until setEnabled(true) and
	 * reset() make the provider active.
	 */
	public GyroDirectionProvider() {
		sensorManager = (SensorManager) ArcturusApp.getContext()
				.getSystemService(Context.SENSOR_SERVICE);
		gyroSensor = sensorManager
				.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE);

		sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_GAME);

	}

	/**
	 * Integrates the gyroscope rates around the x, y and z axis into the
	 * accumulated rotation matrix and notifies the listeners.
	 * 
	 * @param sensorEvent
	 *            data from the gyroscope
	 */
	private void processEvent(SensorEvent sensorEvent) {
		// After a reset the first event only records its timestamp, so the first integrated step
		// has a real time base.
		if (initialized) {
			System.arraycopy(sensorEvent.values, 0, gyroRate, 0,
					gyroRate.length);
			float[] deltaRotationVector = new float[4];
			// Sensor timestamps are in nanoseconds, so dT is in seconds.
			float dT = (sensorEvent.timestamp - lastTimestamp)
					* NANO_TO_SECONDS;

			if (lastTimestamp != 0) {

				/** remove threshold. */
				if (Math.abs(gyroRate[0]) * dT < gyroThresholdX) {
					gyroRate[0] = 0;
				}
				if (Math.abs(gyroRate[1]) * dT < gyroThresholdY) {
					gyroRate[1] = 0;
				}
				if (Math.abs(gyroRate[2]) * dT < gyroThresholdZ) {
					gyroRate[2] = 0;
				}

				/**
				 * Normalize the rotation vector if it's big enough to get the
				 * axis.
				 */
				float[] normalizedAxis = new float[3];
				float omegaMagnitude = (float) Math.sqrt(gyroRate[0]
						* gyroRate[0] + gyroRate[1] * gyroRate[1] + gyroRate[2]
						* gyroRate[2]);

				// Below MIN_NORM the axis stays zero, so the delta rotation is the identity and no
				// turn is added.
				if (omegaMagnitude > MIN_NORM) {
					normalizedAxis[0] = gyroRate[0] / omegaMagnitude;
					normalizedAxis[1] = gyroRate[1] / omegaMagnitude;
					normalizedAxis[2] = gyroRate[2] / omegaMagnitude;
				}

				/** Integrate around this axis with the angular speed by the time step in order to get a delta rotation from this sample over the time step */
				/** We will convert this axis-angle representation of the delta rotation into a quaternion before turning it into the rotation matrix. */
				float thetaOverTwo = omegaMagnitude * dT / 2.0f;
				float sinThetaOverTwo = (float) Math.sin(thetaOverTwo);
				float cosThetaOverTwo = (float) Math.cos(thetaOverTwo);

				/* The axis components are stored in the order x, y, z, followed by the scalar part. */
				deltaRotationVector[0] = normalizedAxis[0] * sinThetaOverTwo;
				deltaRotationVector[1] = normalizedAxis[1] * sinThetaOverTwo;
				deltaRotationVector[2] = normalizedAxis[2] * sinThetaOverTwo;
				deltaRotationVector[3] = cosThetaOverTwo;

			}
			lastTimestamp = sensorEvent.timestamp;

			/** do something with the orientation matrix. */
			float[] deltaRotationMatrix = new float[9];
			SensorManager.getRotationMatrixFromVector(deltaRotationMatrix,
					deltaRotationVector);

			// The delta is applied on the right, so each step acts in the device's current frame.
			// Swapping the operands changes the result.
			gyroRotationMatrix = multiplyMatrices(gyroRotationMatrix,
					deltaRotationMatrix);

			SensorManager.getOrientation(gyroRotationMatrix, angles);
			// getOrientation gives the azimuth in radians, -pi..pi, so this is -180..180 degrees.
			angularDirection = (float) (angles[0] * 180.0f / Math.PI);
			
			for (DirectionListener listener : (List<DirectionListener>) listeners) {
	            // With offset in 0..359 the result stays in [0, 360). For example, azimuth -30
	            // with offset 90 gives 60.
	            listener.onDirectionChanged((angularDirection + offset + 360)%360, offset, DirectionListener.LOW_ACCURACY);
	        }
		} else {
			/** Initialize the matrix */
			lastTimestamp = sensorEvent.timestamp;
			initialized = true;
		}
	}

	/*
	 * Multiplies two matrices (3x3).
	 * 
	 * @param a Left matrix.
	 * 
	 * @param b Right matrix.
	 * 
	 * @return a Produced matrix.
	 */
	private float[] multiplyMatrices(float[] a, float[] b) {
		// Row-major 3x3 product a·b, written into a new array; neither input is modified.
		float[] matrix = new float[9];

		matrix[0] = a[0] * b[0] + a[1] * b[3] + a[2] * b[6];
		matrix[1] = a[0] * b[1] + a[1] * b[4] + a[2] * b[7];
		matrix[2] = a[0] * b[2] + a[1] * b[5] + a[2] * b[8];

		matrix[3] = a[3] * b[0] + a[4] * b[3] + a[5] * b[6];
		matrix[4] = a[3] * b[1] + a[4] * b[4] + a[5] * b[7];
		matrix[5] = a[3] * b[2] + a[4] * b[5] + a[5] * b[8];

		matrix[6] = a[6] * b[0] + a[7] * b[3] + a[8] * b[6];
		matrix[7] = a[6] * b[1] + a[7] * b[4] + a[8] * b[7];
		matrix[8] = a[6] * b[2] + a[7] * b[5] + a[8] * b[8];

		return matrix;
	}

	public static GyroDirectionProvider getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GyroDirectionProvider();
		}
		return INSTANCE;
	}

	@Override
	public int readAngle(byte[] raw) {
		int angle = -1;
		// Returns -1 unless the provider is both enabled and active. The fraction is truncated.
		if(isActive() && enabled)
			angle = (int) (((angularDirection + offset)+360) % 360);
		Log.d("TEST", "TEST 2 G: " + angularDirection + " O: " + offset + " R: " + angle);
		return angle;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events that arrive while inactive or disabled are dropped and do not move lastTimestamp.
		if (this.isActive() && enabled) {
			processEvent(event);
		}
	}

	public void register() {
		sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void addListener(DirectionListener listener) {
		listeners.add(listener);
	}

	public void deactivate(boolean complete) {
		this.active = false;
	}

	public void removeListener(DirectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Ignored while disabled. Otherwise it restarts integration from the identity, with offset as
	 * the starting heading; the next event only sets the time base.
	 */
	public void reset(int offset) {
		if (enabled) {
			active = true;
			initialized = false;
			this.offset = offset;
			this.angularDirection = 0;
			resetRotation();
			Log.d("TEST", "TEST 1 O: " + this.offset);
		}

	}

	/**
	 * Any call, including re-enabling, deactivates the provider, so reset must follow before
	 * readings resume.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.active = false;
	}

	public void resetRotation() {
		gyroRotationMatrix = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public boolean isActive() {
		return this.active;
	}
	
	/**
	 * Same condition under which readAngle and event processing work.
	 */
	public boolean isReady(){
		return this.active && this.enabled;
	}

	public int getOffset() {
		return offset;
	}

}
