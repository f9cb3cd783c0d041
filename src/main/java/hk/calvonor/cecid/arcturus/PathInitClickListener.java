/*
 * Handles the init button by calling PathFinder.getInstance and discarding the result; any work is
 * done inside that call.
 */
package hk.calvonor.cecid.arcturus;

import android.view.View;

import hk.calvonor.cecid.arcturus.routing.PathFinder;

class PathInitClickListener implements View.OnClickListener {
	final PathActivity activity;

	PathInitClickListener(PathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PathFinder.getInstance();
	}

}
