/*
 * Wraps each event in a MessageUpdateTask posted with runOnUiThread, because that task changes
 * views, which Android allows only on the UI thread.
 */
package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.events.EventListener;

class ActivityMessageListener implements EventListener {
	final ArcturusServiceControlActivity activity;

	ActivityMessageListener(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onEvent(Event data) {
		 activity.runOnUiThread(new MessageUpdateTask(this, data));
	 }
}
