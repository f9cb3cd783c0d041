package hk.calvonor.cecid.arcturus.menu.location2;

import hk.calvonor.cecid.arcturus.menu.ActionResult;

public class LocationMenuFactory {
	private static final String MENU_SUFFIX = "menu";
	private static LocationMenuFactory instance;
	
	private LocationMenuFactory() {}
	
	public static synchronized LocationMenuFactory getInstance() {
		if (instance == null) {
			instance = new LocationMenuFactory();
		}
		return instance;
	}
	
	public ActionResult createMenu(String place, boolean flat) {
		String placeId = place + '_' + MENU_SUFFIX;
		
		return flat ? new LocationMenuItem(placeId, placeId) : new LocationMenuItem(placeId, null);
	}
}
