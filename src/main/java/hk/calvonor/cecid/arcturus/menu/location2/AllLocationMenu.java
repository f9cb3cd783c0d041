package hk.calvonor.cecid.arcturus.menu.location2;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.location.PlaceMapper;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Collection;
import java.util.Iterator;

public class AllLocationMenu extends TextMenuItem {
	private static final String ALL_LOCATION_KEY = "allLocation";

	public AllLocationMenu() {
		super(R.string.all_location);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup group = new MenuGroup(this);
		
		PlaceMapper mapper = PlaceMapper.getInstance();
		LocationMenuFactory factory = LocationMenuFactory.getInstance();
		Collection prefixes = mapper.getPrefixes();
		for (Iterator i = prefixes.iterator(); i.hasNext(); ) {
			String prefix = (String) i.next();
			ActionResult result = factory.createMenu(prefix, true);
			group.addChild(result);
		}
		
		return group;
	}

	@Override
	public String getKey() {
		return ALL_LOCATION_KEY;
	}
}
