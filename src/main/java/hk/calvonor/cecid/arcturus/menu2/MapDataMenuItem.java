/*
 * A menu entry whose children are read from an in-memory map of underscore-numbered keys. The
 * children of prefix P are the values at P_1, P_2 and onward until the first missing number, each
 * becoming a MapDataMenuItem with its own key as prefix. The description comes from the database
 * for the current language type instead.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Map;

public class MapDataMenuItem extends TextMenuItem {
    private String keyPrefix;

    private static final String TAG = "XmlDataMenu";
    private Map data;

    public MapDataMenuItem(String name, String keyPrefix, Map data) {
        super(name);
        this.keyPrefix = keyPrefix;
        this.data = data;
    }

    @Override
    public String getDescription() {
        return SqliteUtil.getMenuContent(AppData.getInstance().getLanguageType(), keyPrefix + "_1");
    }

    @Override
    public MenuItemHolder createMenu() {

        // A submenu exists only if the grandchild key P_1_1 is present; otherwise null is returned
        // even when P_1 exists.
        String peek = (String) this.data.get(keyPrefix+"_1"+"_1");

        if(peek == null){
            return null;
        }
        
        MenuGroup menu = new MenuGroup(this);

        int level = 1;
        String next = keyPrefix + "_" + level;
        String child = (String) data.get(next);

        // Example with prefix "a" and keys a_1, a_2 and a_4: a_1 and a_2 are added, and a_4 is
        // never read because a_3 is missing.
        while (child != null) {
            next = keyPrefix + "_" + level;

            menu.addChild(new MapDataMenuItem(child, next, data));
            Log.d(TAG, TAG + " Next Level: " + next
                    + " Child Text: " + child);

            level++;
            next = keyPrefix + "_" + level;
            child = (String) data.get(next);

        }

        // Reached when P_1_1 exists but P_1 does not.
        if (menu.childCount() == 0) {
            return null;
        }

        return menu;
    }

}
