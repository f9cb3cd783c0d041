/*
 * Adds rotation changes given in radians into a running angle in degrees. It counts each update
 * and logs the total. getInstance returns one shared instance.
 */
package hk.calvonor.cecid.arcturus.g;

import android.util.Log;

public class GyroOrientationFilter extends Thread {

	private final static String TAG = "GyroOrientationFilter";

	static GyroOrientationFilter instance = null;

	private long lastTime = -1;
	private int count = 0;
	private double gyroAngle = 0;

	public static GyroOrientationFilter getInstance() {
		if (instance == null) {
			instance = new GyroOrientationFilter();
		}
		return instance;
	}

	public void addRotation(float change) {
		final long now = System.currentTimeMillis();
		// Convert the change from radians to degrees
		gyroAngle += (180f * change) / Math.PI;
		lastTime = now;
		count++;
		Log.d(TAG, TAG + " Count: " + count + " GyroOrientation: " + gyroAngle);
	}

}
