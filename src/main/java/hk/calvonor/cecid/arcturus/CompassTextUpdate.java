/*
 * Carries one direction reading and its position to the UI thread, where it writes them into the
 * activity's compass text view. CompassTextUpdater creates it and passes it to runOnUiThread.
 */
package hk.calvonor.cecid.arcturus;

class CompassTextUpdate implements Runnable{
	final CompassTextUpdater owner;

	private final float value;
	private final int position;

	CompassTextUpdate(CompassTextUpdater owner,float value,int position) {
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
