/*
 * Runs a device battery poll, using the item's timeout as the polling window and reporting through
 * BatteryLevelDisplay.
 */
package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.menu.Task;

class BatteryPollTask extends Task {

	final MaBatteryItem item;
	
	BatteryPollTask(MaBatteryItem item){
		this.item = item;
	}
	
	@Override
	public void run() {
		BatteryStatus.getInstance().pollStatus(new BatteryLevelDisplay(this), item.getTimeout());
	}

}
