/*
 * Menu entry for one type at a site, listing its rows as JsonMenuItem entries and showing the type
 * code translated for display. Each row is a String array of entry text and destination code.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedTypeItem extends TextMenuItem {
    private static final String TAG = "FixedLocationFromParseMenuListItem";
    private List entries;
    private String typeName;

    public ParsedTypeItem(String typeName, List entries) {
        super(typeName);
        this.typeName = typeName;
        this.entries = entries;
        Log.d(TAG, TAG + " TYPE: " + typeName + " Length: " + entries.size());
    }

    @Override
    public MenuItemHolder createMenu() {
        MenuGroup menu = new MenuGroup(this);

        Iterator it = entries.iterator();
        while (it.hasNext()) {
            

            String row[] = (String[]) it.next();
            try {
                // If the text parses as JSON with a name field, that name is the label and the
                // object is kept for submenus; otherwise the raw text is the label and no JSON is
                // kept.
                JSONObject jsonObject = new JSONObject(row[0]);
                menu.addChild(new JsonMenuItem(jsonObject.getString("name"), row[1], jsonObject));
            } catch (JSONException e) {
                menu.addChild(new JsonMenuItem(row[0], row[1], null));
            }


        }

        return menu;

    }

    @Override
    public String getText() {

        return MenuStringLookup.getInstance().translate(typeName);
    }
}
