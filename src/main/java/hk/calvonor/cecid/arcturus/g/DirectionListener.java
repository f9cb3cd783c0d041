package hk.calvonor.cecid.arcturus.g;

/**
 * Gyro events pass LOW_ACCURACY as source, while the compass providers pass NORTH_ACCURACY.
 */
public interface DirectionListener {
	
	final static int NORTH_ACCURACY = 0;
	final static int LOW_ACCURACY = 1;
	
	void onDirectionChanged(float orientation, int accuracy, int source);

}
