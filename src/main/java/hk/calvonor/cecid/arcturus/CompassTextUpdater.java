/*
 * Receives direction callbacks and posts each channel 0 reading to the activity's UI thread as its
 * own CompassTextUpdate task, because the text view may only be changed on that thread.
 */
package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.g.DirectionListener;

class CompassTextUpdater implements DirectionListener {

	final ArcturusServiceControlActivity activity;

	CompassTextUpdater(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 /**
	  * Only channel 0 updates the compass text. Channel 1 goes to GyroTextUpdater.
	  */
	 @Override
	 public void onDirectionChanged(float direction, int position, int channel) {
		 if (channel == 0) {
			 activity.runOnUiThread(new CompassTextUpdate(this, direction, position));
		 }
	 }
}
