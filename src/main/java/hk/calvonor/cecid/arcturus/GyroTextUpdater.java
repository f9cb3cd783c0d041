/*
 * Mirrors CompassTextUpdater for the gyro view: each channel 1 callback becomes a GyroTextUpdate
 * posted to the activity's UI thread, and every other channel is dropped.
 */
package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.g.DirectionListener;

class GyroTextUpdater implements DirectionListener {

	final ArcturusServiceControlActivity activity;

	GyroTextUpdater(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 /**
	  * Only channel 1 updates the gyro text. Channel 0 goes to CompassTextUpdater.
	  */
	 @Override
	 public void onDirectionChanged(float direction, int position, int channel) {
		 if(channel == 1){
				activity.runOnUiThread(new GyroTextUpdate(this, direction, position));
		 }
	 }
}
