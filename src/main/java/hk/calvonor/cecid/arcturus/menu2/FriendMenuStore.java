/*
 * Loads the friendmenu raw XML resource once through XmlMenuLoader and indexes each entry's
 * Chinese and English text by its name key in two maps, which XmlDataMenuItem walks to build
 * nested menus. getInstance creates the shared instance on first call.
 */
package hk.calvonor.cecid.arcturus.menu2;

import hk.calvonor.cecid.arcturus.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendMenuStore {

    private static  FriendMenuStore instance = null;
    Map chineseNames = new HashMap();
    Map englishNames = new HashMap();
    public FriendMenuStore() {
        List menus = XmlMenuLoader.getInstance().loadMenus(
                R.raw.friendmenu);

        Iterator it = menus.iterator();
        while (it.hasNext()) {
            // A repeated name overwrites the earlier entry in both maps, so the last one in the
            // XML wins.
            LocalizedMenuName menu = (LocalizedMenuName) it.next();
            chineseNames.put(menu.getName(), menu.getChinese());
            englishNames.put(menu.getName(), menu.getEnglish());

        }
    }

    public static FriendMenuStore getInstance() {
        if (instance == null) {
            instance = new FriendMenuStore();
        }
        return instance;
    }
    public Map getChineseNames() {
        return chineseNames;
    }

    public Map getEnglishNames() {
        return englishNames;
    }
}
