/*
 * Copies battery events from the Bluetooth connector into the shared BatteryStatus fields that
 * pollStatus reads; other event types are ignored.
 */
package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.bluetooth.BatteryEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener;
import hk.calvonor.cecid.arcturus.bluetooth.EventType;

class BatteryStatusListener implements BluetoothEventListener {

	final BatteryStatus statusHolder;
	
	BatteryStatusListener(BatteryStatus statusHolder) {
		this.statusHolder = statusHolder;
	}
	
	@Override
	public void onEvent(BluetoothEvent event) {
		if (event.getType()==EventType.BATTERY_STATUS) {
			BatteryEvent bev = (BatteryEvent) event;
			statusHolder.level = bev.getLevel();
			// A charge state of 1 means the device is charging.
			statusHolder.charging = bev.getStatus()==1;
			// Written after level and charging, so a poll that sees a lastUpdate newer than its
			// write also sees this event's values, as all three fields are volatile.
			statusHolder.lastUpdate = System.currentTimeMillis();
		}
	}
	
}
