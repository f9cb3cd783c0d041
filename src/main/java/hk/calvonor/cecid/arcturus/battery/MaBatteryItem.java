/*
 * Menu item for the Bluetooth device's battery, run as a timed task that polls the device, with
 * its own timeout message and label text.
 */
package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.CallbackTask;
import hk.calvonor.cecid.arcturus.menu.TimedItem;

public class MaBatteryItem extends TimedItem {
	private static final String KEY = "maBattery";
	/**
	 * Returned as the timeout, so each poll waits 2000 ms after sending the query and checks for
	 * an answer about every 500 ms, about four times.
	 */
	private static final long POLL_INTERVAL_MS = 2000;
	
	@Override
	public CallbackTask createTask() {
		return new BatteryPollTask(this);
	}

	@Override
	public long getTimeout() {
		return POLL_INTERVAL_MS;
	}

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(R.string.battery_ma_trylater);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.battery_ma);
	}
}
