/*
 * Forwards every click on the view it is attached to to the activity's onTagInputSubmit, whichever
 * view it was.
 */
package hk.calvonor.cecid.arcturus;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	final ArcturusServiceControlActivity activity;

	ActivityClickListener(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onClick(View v) {
		 activity.onTagInputSubmit();
	 }



}
