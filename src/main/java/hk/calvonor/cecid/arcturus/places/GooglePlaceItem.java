/*
 * Menu entry whose submenu offers nearby-place searches at radii 100, 200 and 500, each a
 * GooglePlaceStartItem; its key is the constant GOOGLE_PLACE_NAME.
 */
package hk.calvonor.cecid.arcturus.places;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class GooglePlaceItem extends TextMenuItem
{
	public static final String GOOGLE_PLACE_NAME = "googlePlace";

    public GooglePlaceItem()
    {
    	super(R.string.googleplace);
    }
    
	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup menu = new MenuGroup(this);
		// Each child's key appends its radius, so the three entries get distinct keys.
		menu.addChild(new GooglePlaceStartItem( 100));
		menu.addChild(new GooglePlaceStartItem( 200));
		menu.addChild(new GooglePlaceStartItem( 500));
		return menu;
	}

	@Override
	public String getKey()
	{
		return GOOGLE_PLACE_NAME;
	}
}
