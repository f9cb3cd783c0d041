/*
 * Lets the Enter key submit the activity's tag input once per press, while every other key passes
 * through unhandled.
 */
package hk.calvonor.cecid.arcturus;

import android.view.KeyEvent;
import android.view.View;

	class ActivityKeyListener implements View.OnKeyListener {
		final ArcturusServiceControlActivity activity;

		ActivityKeyListener(ArcturusServiceControlActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			boolean processed = false;
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

				// Key-down and key-up both arrive here; only the press submits.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					activity.onTagInputSubmit();
				}
				// Both the down and up Enter events are reported as handled, so the view's own
				// Enter handling never runs.
				processed = true;
			}

			return processed;
		}
	}
