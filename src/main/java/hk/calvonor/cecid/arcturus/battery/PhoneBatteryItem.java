package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class PhoneBatteryItem extends TextMenuItem {
	
	private static final String KEY = "phoneBattery"; 

	public PhoneBatteryItem() {
		super(R.string.battery_mobile);
	}
	
	@Override
	public String getDescription() {
		// Reads the phone's own battery level and charging on each call, separate from the
		// Bluetooth device.
		return ArcturusApp.getContext().getString(R.string.battery_mobile_level, BatteryStatus.getInstance().getLevel())
				+ (BatteryStatus.getInstance().isCharging() ? ArcturusApp.getContext().getString(R.string.battery_charging) : "");
	}
	
	@Override
	public String getKey() {
		return KEY;
	}
}
