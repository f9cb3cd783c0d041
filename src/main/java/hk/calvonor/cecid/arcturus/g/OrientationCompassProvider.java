/*
 * Reads the compass heading from the single orientation sensor. Each event's first value is taken
 * as the heading in degrees and its accuracy is stored. Both are passed to every listener.
 * Accuracy changes go straight to notifyAccuracy.
 */
package hk.calvonor.cecid.arcturus.g;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.List;

public class OrientationCompassProvider extends CompassProvider {
	
    protected OrientationCompassProvider() {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void register() {
        // Register listeners for the orientation sensor
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
        if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            notifyAccuracy(newAccuracy);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            orientation = event.values[0];
            // Accuracy comes from each event here. So readAngle's calibration prompt follows the
            // status of the latest reading, not only accuracy callbacks.
            accuracy = event.accuracy;            
            for (DirectionListener listener : (List<DirectionListener>) listeners) {
                listener.onDirectionChanged(orientation, accuracy, DirectionListener.NORTH_ACCURACY);
            }
        }
    }

}
