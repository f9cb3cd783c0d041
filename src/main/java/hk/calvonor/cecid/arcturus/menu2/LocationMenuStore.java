/*
 * Builds the list of top-level location entries from the database menu map for the current
 * language type. Each kept entry is a two-element String array of key and display text, which
 * SqlLocationMenu turns into SqlMenuItem entries.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.util.Log;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationMenuStore {

    private static LocationMenuStore instance;
    private String TAG = "LocationMenuStorer";
    private List results;

    public static LocationMenuStore getInstance() {
        if (instance == null) {
            instance = new LocationMenuStore();

        }
        return instance;
    }

    public List loadMenuList() {
        // A fresh list replaces the field on each call, so a list returned earlier is not changed
        // by later calls.
        results = new ArrayList();
        Map menuMap = SqliteUtil.getMenuMap(AppData.getInstance().getLanguageType());
        Iterator ite = menuMap.keySet().iterator();
        while (ite.hasNext()) {
            String key = (String) ite.next();
            String value = (String) menuMap.get(key);
            Log.d(TAG, TAG + " Name: " + key + " Value: " + value);
            // keys ending in a digit are sub-levels, not top-level entries
            if (key.charAt(key.length() - 1) < '0'
                    || key.charAt(key.length() - 1) > '9') {
                // Example: key "lift" ends in a letter and is kept, while "lift_1" ends in a digit
                // and is skipped as a sub-level.
                String row[] = new String[] { key, value };

                results.add(row);

            }

        }

        
        // Logging only; each kept row is printed with its position.
        if (results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                Log.d(TAG, TAG + " MenuLookUpString " + i + " : "
                        + ((String[]) results.get(i))[0] + " "
                        + ((String[]) results.get(i))[1]);
            }
        }

        return results;
    }
}
