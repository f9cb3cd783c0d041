/*
 * Top-level menu entry listing every site in ParseDotComUtil's tag cache, one ParsedSiteItem per
 * cache key, each given that key's map of type codes to entry rows.
 */
package hk.calvonor.cecid.arcturus.menu2;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

import java.util.Map;

public class ParsedLocationMenu extends TextMenuItem {
    private final String tag = "FixedLocationFromSQLMenu";

    public ParsedLocationMenu() {
        super(R.string.all_location);
    }

    @Override
    public MenuItemHolder createMenu() {
        MenuGroup menu = new MenuGroup(this);

        // Read afresh on each createMenu call, so the submenu reflects the cache at opening time;
        // child order follows the map's key iteration.
        Map linkMap = ParseDotComUtil.getTagCache();

        for (Object rowkey : linkMap.keySet()) {
            String rowString = (String) rowkey;

            Map row = (Map) linkMap.get(rowString);

            ParsedSiteItem parsedSiteItem = new ParsedSiteItem(rowString, row);
            menu.addChild(parsedSiteItem);
        }

        return menu;

    }
}
