/*
 * Computes a compass heading from the accelerometer and the magnetometer. Each event stores the
 * latest vector for its sensor. Once both are present, the rotation matrix and azimuth are
 * derived, smoothed, written to the inherited orientation field and passed to every listener.
 * Accuracy is the lower of the two sensors' reported levels, and each change is announced through
 * notifyAccuracy.
 */
package hk.calvonor.cecid.arcturus.g;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public class MagnetometerCompassProvider extends CompassProvider {

    private static final String TAG = "CompassDirectionProviderImpl";

    /**
     * Null until the first event from its sensor. No heading is computed until both are set.
     */
    private float[] gravity;
    private float[] geomagnetic;
    private float[] rotationMatrix = new float[9];
    private float[] orientationAngles = new float[3];
    /**
     * Both start at high, so the combined value follows whichever sensor first reports something
     * lower.
     */
    private int accelAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    private int magAccuracy =  SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    
    /**
     * The smoothed unit vector starts at (cos 0, sin 0), a heading of 0 degrees.
     */
    private double smoothedX = 1;
    private double smoothedY = 0;
    private final static float ALPHA = 0.1f;

    protected MagnetometerCompassProvider() {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void register() {
        // Register listeners for the accelerometer and the magnetometer
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelAccuracy = newAccuracy;
        }
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magAccuracy = newAccuracy;
        }
        // For example, accelerometer high (3) and magnetometer low (1) give low (1).
        int newAverageAccuracy = Math.min(accelAccuracy, magAccuracy);
        if (newAverageAccuracy != accuracy) {
            accuracy = newAverageAccuracy;
            Log.d(TAG, "Accuracy changed to " + accuracy);
            notifyAccuracy(accuracy);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values;
        }
        
    	if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {        	
        	geomagnetic = event.values;
        }
        if (gravity != null && geomagnetic != null) {
        	
            // When no matrix can be computed, orientation keeps its previous value and listeners
            // are not called.
            boolean success = SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            if (success) {
            	
                SensorManager.getOrientation(rotationMatrix, orientationAngles);
                
                // Low-pass filter the azimuth as a unit vector to avoid the wrap-around at 0/360
                smoothedX = ALPHA * Math.cos(orientationAngles[0]) + (1 - ALPHA) * smoothedX;
                smoothedY = ALPHA * Math.sin(orientationAngles[0]) + (1 - ALPHA) * smoothedY;
                // Each reading moves the vector 10 percent toward the new azimuth. atan2 gives
                // -180 to 180 degrees, so adding 360 and taking the remainder maps it to 0 to 359.
                // For example, -90 becomes 270.
                orientation = (Math.round(Math.atan2(smoothedY, smoothedX)
                        * 180 / Math.PI) + 360) % 360;
            	
            	for (DirectionListener listener : (List<DirectionListener>) listeners) {
                    listener.onDirectionChanged(orientation, accuracy, DirectionListener.NORTH_ACCURACY);
                }
            	
            } else {
            	return;
                
            }
            
        } else {
        	return;
        }
        
    }

}
