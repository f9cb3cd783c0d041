/*
 * Turns a device battery reading into display text and passes it to the result callback of the
 * task that started the poll.
 */
package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

class BatteryLevelDisplay implements LevelCallback {

	final BatteryPollTask task;
	
	BatteryLevelDisplay(BatteryPollTask task) {
		this.task = task;
	}
	
	@Override
	public void onLevel(int level, boolean charging) {
		
		String levelText = "";

		// Only levels 0 to 3 map to a string; any other level leaves the text empty, so the
		// callback may get only the charging suffix or an empty string.
		switch(level) {
		case 0:
			levelText = ArcturusApp.getContext().getString(R.string.battery_ma_L0);
			break;
		case 1:
			levelText = ArcturusApp.getContext().getString(R.string.battery_ma_L1);
			break;
		case 2:
			levelText = ArcturusApp.getContext().getString(R.string.battery_ma_L2);
			break;
		case 3:
			levelText = ArcturusApp.getContext().getString(R.string.battery_ma_L3);
			break;
		}
		
		if (charging) {
			levelText += ArcturusApp.getContext().getString(R.string.battery_charging);
		}
		
		task.getCallback().onResult(levelText);
	}

}
