/*
 * Feeds Robolectric sensor events into CompassProvider, DirectionManager and
 * GyroDirectionProvider, and checks the clock direction readAngle gives for one tag, the spoken
 * compass accuracy, and the gyroscope heading. The @Before method builds a phone through
 * BleTagScanTest.newPhone with Bluetooth on, and keeps the three default sensors. face sends
 * accelerometer and magnetometer pairs for a heading, and turn sends a second of gyroscope
 * samples. Tests that start a Phone call service.onDestroy at the end so the phone's service is
 * torn down before the next test.
 */
package hk.calvonor.cecid.arcturus.g;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import hk.calvonor.cecid.arcturus.BleTagScanTest;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

/**
 * The clock direction of a tag from the compass, the compass's spoken accuracy, and the gyroscope
 * heading.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectionTest {

	private static final byte[] TAG = { 0x00, 0x1B, (byte) 0xC5, 0x07, 0x13, (byte) 0x91 };

	private SensorManager sensors;
	private Sensor accelerometer, magnetometer, gyroscope;

	@Before
	public void phoneWithCompass() throws Exception {
		BleTagScanTest.newPhone(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
	}

	/** The phone lies flat, its top turned this many degrees east of magnetic north. */
	private void face(double degrees) {
		double r = Math.toRadians(degrees);
		for (int i = 0; i < 100; i++) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer,
					new float[] { (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40 }).build());
		}
	}

	@Test
	public void tagDirectionFollowsTheHeading() {
		Phone phone = Phone.start();
		// The compass runs with the scan: the screen going off and on again registers it
		phone.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		phone.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		phone.idle();
		face(0);
		// Facing 0 degrees gives 12 o'clock, and turning the top 90 degrees east moves the same
		// tag to 9, which fits a tag lying to the north.
		assertEquals(12, DirectionManager.getInstance().readAngle(TAG));
		face(90);
		assertEquals(9, DirectionManager.getInstance().readAngle(TAG));
		face(270);
		assertEquals(3, DirectionManager.getInstance().readAngle(TAG));
		phone.service.onDestroy();
	}

	@Test
	public void accuracyChangesAreSpoken() {
		Phone phone = Phone.start();
		CompassProvider compass = CompassProvider.getInstance();
		phone.said();
		// Only magnetometer changes are spoken: five calls give four messages because the
		// accelerometer call is ignored.
		compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
		compass.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
		compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
		assertEquals(Arrays.asList(phone.string(R.string.compass_accuracy_low), phone.string(R.string.compass_accuracy_media),
				phone.string(R.string.compass_calibrated), phone.string(R.string.compass_need_calibration)), phone.said());
		// While unreliable, a tag's direction asks for calibration, at most once in 10 s
		DirectionManager.getInstance().readAngle(TAG);
		DirectionManager.getInstance().readAngle(TAG);
		assertEquals(Arrays.asList(phone.string(R.string.compass_need_calibration)), phone.said());
		phone.service.onDestroy();
	}

	@Test
	public void unreliableCompassGivesDirectionBeforeSpeechIsReady() {
		CompassProvider.getInstance().onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
		// No Phone is started here and no heading was sent, yet the read still returns 12 o'clock
		// without failing.
		assertEquals(12, DirectionManager.getInstance().readAngle(TAG));
	}

	/**
	 * The user, holding the phone flat, turns at this rate (rad/s, about the phone's z axis;
	 * negative is to the right) for the second after the given time, in 20 ms steps.
	 */
	private long turn(float rate, long from) {
		for (int i = 1; i <= 50; i++) {
			// Timestamps are in nanoseconds, 20 ms apart; 50 samples cover one second.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] { 0, 0, rate })
					.setTimestamp(from + i * 20000000L).build());
		}
		// Returns the end time so the next turn continues from it without a gap.
		return from + 1000000000L;
	}

	@Test
	public void gyroscopeGivesHeadingOnceEnabledAndReset() {
		GyroDirectionProvider gyro = GyroDirectionProvider.getInstance();
		// two weeks after the phone started, in nanoseconds
		long time = turn(1, 14 * 86400 * 1000000000L);
		// While disabled, the gyroscope provider answers -1 whatever it has been sent.
		assertEquals(-1, gyro.readAngle(TAG));
		gyro.setEnabled(true);
		gyro.reset(90);
		time = turn(0, time);
		// A second with no turning keeps the heading set by reset.
		assertEquals(90, gyro.readAngle(TAG));
		time = turn((float) (-Math.PI / 2), time);
		// A rate of -π/2 rad/s for one second is 90 degrees to the right, raising 90 to 180,
		// within one degree.
		assertEquals(180, gyro.readAngle(TAG), 1);
		turn((float) (Math.PI / 4), time);
		// A rate of π/4 rad/s for one second turns 45 degrees left, from 180 to 135.
		assertEquals(135, gyro.readAngle(TAG), 1);
	}
}
