package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.g.DirectionListener;

class ChannelTwoUpdater implements DirectionListener {

	final ArcturusServiceControlActivity activity;

	ChannelTwoUpdater(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 /**
	  * Only channel 1 updates the gyro text. Channel 0 goes to ChannelOneUpdater.
	  */
	 @Override
	 public void onDirectionChanged(float direction, int position, int channel) {
		 if(channel == 1){
				activity.runOnUiThread(new ChannelTwoTextUpdate(this, direction, position));
		 }
	 }
}
