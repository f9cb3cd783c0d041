/*
 * Menu choice between fine (GPS) and coarse (network) location. applyMode stores this item's mode
 * in AppData, and createTask supplies the GpsThreadController that runs the lookup.
 */
package hk.calvonor.cecid.arcturus.menu.location;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.TimedCallController;
import hk.calvonor.cecid.arcturus.menu.TaskMenuItem;

public class GpsModeItem extends TaskMenuItem {
	private static final String FINE_KEY = "finegps";
	private static final String COARSE_KEY = "notfineqps";

	private final int labelRes;
	private final boolean fineMode;

	private TimedCallController cachedTask = null;

	public GpsModeItem(int labelRes, boolean fineMode) {
		this.labelRes = labelRes;
		this.fineMode = fineMode;
	}

	@Override
	public String getKey() {
		if (fineMode) {
			return FINE_KEY;
		} else {
			return COARSE_KEY;
		}
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(labelRes);
	}

	@Override
	protected TimedCallController createTask() {
		// The controller is created once per item and reused on later calls, so repeated picks
		// share one controller and its listener.
		if (null == cachedTask) {
			cachedTask = new GpsThreadController();

		}

		return cachedTask;
	}

	@Override
	protected void applyMode() {
		AppData.getInstance().setFineLocation(fineMode);
	}
}
