/*
 * Carries one channel 1 direction reading and its position to the UI thread and writes them into
 * the activity's gyro text view. GyroTextUpdater creates it and passes it to runOnUiThread.
 */
package hk.calvonor.cecid.arcturus;

class GyroTextUpdate implements Runnable{

	final GyroTextUpdater owner;
	private final float value;
	private final int position;

	GyroTextUpdate(GyroTextUpdater owner,float value,int position) {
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
