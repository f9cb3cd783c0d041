/*
 * Builds a menu entry whose submenu groups two battery readouts, the phone's own charge and the
 * Bluetooth device's level. createMenu makes fresh child items on each call, and getKey returns a
 * fixed identifier.
 */
package hk.calvonor.cecid.arcturus.battery;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class AllBatteryItem extends TextMenuItem {
	
	private static final String KEY = "allBattery"; 

	public AllBatteryItem() {
		super(R.string.battery_all);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup mg = new MenuGroup(this);
		PhoneBatteryItem pb = new PhoneBatteryItem();
		MaBatteryItem mb = new MaBatteryItem();
		
		mg.addChild(pb);
		mg.addChild(mb);	
		
		return mg;
	}
	@Override
	public String getKey() {
		return KEY;
	}
}
