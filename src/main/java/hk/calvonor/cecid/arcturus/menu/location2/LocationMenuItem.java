package hk.calvonor.cecid.arcturus.menu.location2;

import hk.calvonor.cecid.arcturus.location.PlaceMapper;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;

public class LocationMenuItem extends ActionResult {
	private final String locationName;
	private final String label;
	private final String key;
	private final String description;
	
	public LocationMenuItem(String locationName, String key) {
		this(locationName, key, PlaceMapper.getInstance().getStringResource(locationName));
	}

	private LocationMenuItem(String locationName, String key, String label) {
		this.locationName = locationName;
		this.label = label;
		this.key = key;
		
		String childLocationName = locationName + '_' + '0';
		description = PlaceMapper.getInstance().getStringResource(childLocationName);
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	// Children are looked up as <name>_1, <name>_2, ... until one has no resource
	@Override
	public MenuItemHolder createMenu() {
		if (description != null) return null;

		MenuGroup menuGroup = new MenuGroup(this);
		LocationMenuItem result;

		String place = locationName + '_';

		for (int i = 1;;i++) {
			
			String placeId = new StringBuilder(place).append(i).toString();

			String label = PlaceMapper.getInstance().getStringResource(placeId);
			
			if (label == null) {
				break;
			}
			else {
				if (getKey()!= null){
					result =new LocationMenuItem(placeId, Integer.toString(i), label);
				}else{
					result =new LocationMenuItem(placeId, null, label );
				}
				menuGroup.addChild(result);
				if (result == null) {
					break;
				}
			}
		}
		return menuGroup;
	}

	public String getLocationName() {
		return locationName;
	}
	
	@Override
	public String getKey() {
		return key;
	}
	
	@Override
	public String getText() {
		return label;
	}
}
