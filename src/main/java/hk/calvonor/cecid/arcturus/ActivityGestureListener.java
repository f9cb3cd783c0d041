package hk.calvonor.cecid.arcturus;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

	/**
	 * Turns gestures on mapped views into key broadcasts: a single tap sends 0, a double tap 2 and
	 * a long press 3. A tap counts as single once no second tap follows it, so a double tap sends
	 * only 2. Views missing from keyIdMap send nothing.
	 */
	class ActivityGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		final ArcturusServiceControlActivity activity;

		ActivityGestureListener(ArcturusServiceControlActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// touchedViewId holds the id of the last touched view, set by ActivityTouchListener.
			if (ArcturusServiceControlActivity.keyIdMap.containsKey(activity.touchedViewId)) {
				activity.broadcastKeyPressed(
						(Integer) ArcturusServiceControlActivity.keyIdMap.get(activity.touchedViewId),
						2);
			Log.e("ARCTURUSSERVICECONTROLACTIVITY","                                          Double");

			}
			return super.onDoubleTap(e);
		}
		@Override
		public void onLongPress(MotionEvent e) {
			if (ArcturusServiceControlActivity.keyIdMap.containsKey(activity.touchedViewId)) {
				activity.broadcastKeyPressed(
						(Integer) ArcturusServiceControlActivity.keyIdMap.get(activity.touchedViewId),
						3);
			Log.e("ARCTURUSSERVICECONTROLACTIVITY","                                          Long");
			}
			super.onLongPress(e);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (ArcturusServiceControlActivity.keyIdMap.containsKey(activity.touchedViewId)) {
				activity.broadcastKeyPressed(
						(Integer) ArcturusServiceControlActivity.keyIdMap.get(activity.touchedViewId),
						0);
			Log.e("ARCTURUSSERVICECONTROLACTIVITY","                                          Single");
			}
			return super.onSingleTapConfirmed(e);
		}

	}
