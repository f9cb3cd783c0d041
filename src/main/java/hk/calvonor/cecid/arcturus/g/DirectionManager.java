/*
 * Turns the compass heading into an hour on a clock face. One shared instance reads the display
 * rotation once, when it is built. If the device reports a compass, it uses the shared
 * CompassProvider. readAngle adds the rotation offset and maps the heading to an hour from 1 to
 * 12. It records the unmapped angle in the tag message details store.
 */
package hk.calvonor.cecid.arcturus.g;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;

public class DirectionManager implements AngleSource {

	static private final String TAG = "ArcturusDirection";
	private CompassProvider compassProvider = null;
	/**
	 * Degrees added to every heading, matching the screen rotation when the instance was created.
	 */
	private int rotationOffset = 0;
	static private DirectionManager INSTANCE = null;
	private boolean hasCompass = false;

	private DirectionManager() {
		readDisplayRotation();
		hasCompass = ArcturusApp
				.getContext()
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
		if (hasCompass) {
			compassProvider = CompassProvider.getInstance();
		} else {
			Toast.makeText(ArcturusApp.getContext(), "has no compass",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Mirrors the heading, then adds 15 so each hour covers a 30-degree sector. For example, a
	 * heading of 100 with offset 0 gives 260, then 275, then hour 9. A heading of 0 gives 360,
	 * which becomes 0, then 15, then hour 0, which is shown as 12.
	 */
	private int toClockHour(float angle) {
		angle = 360 - adjustedAngle(angle);
		if(angle == 360)
			angle = 0;
		angle+=15;
		int hour = (int) angle / 30;
		if(hour == 0)
			hour = 12;
		return hour;
	}

	public static DirectionManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DirectionManager();
		}
		return INSTANCE;
	}

	private int adjustedAngle(float angle) {
		return (int) (angle + rotationOffset) % 360;
	}

	private void readDisplayRotation() {
		WindowManager wm = (WindowManager) ArcturusApp.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rot = display.getRotation();
		if (rot == Surface.ROTATION_0) {
			rotationOffset = 0;
		} else if (rot == Surface.ROTATION_90) {
			rotationOffset = 90;
		} else if (rot == Surface.ROTATION_180) {
			rotationOffset = 180;
		} else if (rot == Surface.ROTATION_270) {
			rotationOffset = 270;
		} else {
			throw new Error("Unexpected rotation value!");
		}
	}

	@Override
	public int readAngle(byte[] raw) {
		// -1 remains when there is no compass and is returned as is, not turned into an hour.
		int angle = -1;
		if (hasCompass) {
			angle = compassProvider.readAngle(raw);
			Log.d(TAG, "ArcturusDirection Has Direction Compass: " + angle);
		}
		Log.d(TAG, "ArcturusDirection Angle: " + angle);
		TagMessageStorer.getDetailsStore().setExtra("Angle: " + angle);
		return (angle == -1) ? angle : toClockHour(angle);
	}

}
