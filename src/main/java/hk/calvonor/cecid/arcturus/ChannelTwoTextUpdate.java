package hk.calvonor.cecid.arcturus;

class ChannelTwoTextUpdate implements Runnable{

	final ChannelTwoUpdater owner;
	private final float value;
	private final int position;

	ChannelTwoTextUpdate(ChannelTwoUpdater owner,float value,int position) {
		this.owner = owner;
		this.value = value;
		this.position = position;
	}
	/**
	 * Text is the direction formatted by timeFormat, a colon, then the position.
	 */
	@Override
	public void run() {
		owner.activity.gyroTextView.setText(owner.activity.timeFormat.format(value)+":"+position);
	}

}
