/*
 * Timer task that looks tapCode up in keyCodeMap when it runs on the Timer's thread and broadcasts
 * the mapped key as a single tap, 0; codes that aren't mapped send nothing.
 */
package hk.calvonor.cecid.arcturus;

import java.util.TimerTask;

class DelayedTapTask extends TimerTask {

	final ArcturusServiceControlActivity activity;

	private final int tapCode;

	DelayedTapTask(ArcturusServiceControlActivity activity,int tapCode){
		this.activity = activity;
		this.tapCode=tapCode;
	}

	@Override
	public void run() {
	
		if (ArcturusServiceControlActivity.keyCodeMap.containsKey(tapCode)) {
			activity.broadcastKeyPressed(
					(Integer) ArcturusServiceControlActivity.keyCodeMap.get(tapCode),
					0);
		}

	}
}
