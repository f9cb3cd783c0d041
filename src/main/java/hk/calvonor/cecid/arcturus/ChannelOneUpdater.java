package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.g.DirectionListener;

class ChannelOneUpdater implements DirectionListener {

	final ArcturusServiceControlActivity activity;

	ChannelOneUpdater(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 /**
	  * Only channel 0 updates the compass text. Channel 1 goes to ChannelTwoUpdater.
	  */
	 @Override
	 public void onDirectionChanged(float direction, int position, int channel) {
		 if (channel == 0) {
			 activity.runOnUiThread(new ChannelOneTextUpdate(this, direction, position));
		 }
	 }
}
