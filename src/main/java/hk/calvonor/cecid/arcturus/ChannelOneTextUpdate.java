package hk.calvonor.cecid.arcturus;

class ChannelOneTextUpdate implements Runnable{
	final ChannelOneUpdater owner;

	private final float value;
	private final int position;

	ChannelOneTextUpdate(ChannelOneUpdater owner,float value,int position) {
		this.owner = owner;
		this.value = value;
		this.position=position;
	}
	/**
	 * Text is the direction formatted by timeFormat, a colon, then the position.
	 */
	@Override
	public void run() {		 
		 owner.activity.compassTextView.setText(owner.activity.timeFormat.format(value)+":"+position);
	}
}
