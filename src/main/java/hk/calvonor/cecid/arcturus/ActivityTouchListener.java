/*
 * Stores the id of the view being touched in activity.touchedViewId, so that
 * ActivityGestureListener knows which key to send, then hands the event to the activity's gesture
 * detector.
 */
package hk.calvonor.cecid.arcturus;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

	final ArcturusServiceControlActivity activity;

	ActivityTouchListener(ArcturusServiceControlActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public boolean onTouch(View v, MotionEvent event) {

		int nowViewId = v.getId();
		if (nowViewId != activity.touchedViewId) {
			activity.touchedViewId = nowViewId;
			Log.d("VIEW ID:", "" + activity.touchedViewId);
		}

		return activity.gestureDetector.onTouchEvent(event);
	}
}
