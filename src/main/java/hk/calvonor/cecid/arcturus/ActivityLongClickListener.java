/*
 * A long click clears the activity's message display, and returning false leaves the long click
 * unconsumed for other handling.
 */
package hk.calvonor.cecid.arcturus;

import android.view.View;

class ActivityLongClickListener implements View.OnLongClickListener {
	final ArcturusServiceControlActivity activity;

	ActivityLongClickListener(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}
	 @Override
	 public boolean onLongClick(View v) {
			activity.messageDisplay.setText("");
			return false;
		}
}
