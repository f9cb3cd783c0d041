/*
 * Menu entry backed by database menu content for the current language type, keyed by an
 * underscore-numbered name. An entry with a submenu lists children at name_1, name_2 and onward. A
 * leaf entry handles the centre key by looking up its address, storing it with the label in
 * AppData, asking PathFinder for a route from the current node and speaking the outcome. The
 * description is the content at name_1.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.routing.PathFinder;
import hk.calvonor.cecid.arcturus.routing.PathUtil;

public class SqlMenuItem extends TextMenuItem {
	/**
	 * Database key of this entry, e.g. "lift" at the top level or "lift_2" for its second child;
	 * the constructor's second argument is only the displayed text.
	 */
	String name;
    private final String TAG = "FixedLocationFromSQLMenuItem";

    public SqlMenuItem(String name, String rowString) {
		super(rowString);
		this.name = name;
		Log.d(TAG, TAG + " Name: " + name + " Value: " + rowString);
	}

	/**
	 * createMenu is evaluated first in the condition, so every key event reaching here queries the
	 * database before the key code is compared. Other keys, and the centre key on entries with a
	 * submenu, go to the superclass.
	 */
	@Override
    public ActionResult handleKey(KeyEvent2 event) {
		// only leaf items select a destination, on centre key release
		if (createMenu()==null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				&& event.getAction() == 3) {

                    // The address is looked up by the entry's key, not by its label.
                    String destination = SqliteUtil.getAddress(AppData.getInstance()
                            .getLanguageType(), name);
                    
                    Log.d(TAG, TAG + "Destination Selected: " + destination);

                    // A missing or empty address is spoken as a failure and leaves the stored
                    // destination and route unchanged.
                    if (destination != null && !destination.isEmpty()){
                        AppData.getInstance().setTargetTagId(destination);
                        AppData.getInstance().setTargetName(getText());
                        
                        // The route starts from PathUtil's current node; this handler computes a
                        // route instead of resetting the path as JsonMenuItem does.
                        PathFinder.getInstance().findRoute(PathUtil.getCurrentNode(), destination);
                        
                        AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.target_destination_set), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.target_destination_set_fail), TextToSpeech.QUEUE_FLUSH, null);
                        
                    }
                    
                // The centre key on a leaf is consumed whether or not an address was found.
                return this;
        }
        
        return super.handleKey(event);
    }

    @Override
    public String getDescription() {
        return SqliteUtil.getMenuContent(AppData.getInstance().getLanguageType(), name + "_1");
    }

    @Override
    public MenuItemHolder createMenu() {
        MenuGroup menu = null;

        // A submenu exists only if the grandchild name_1_1 has content; a leaf returns null, which
        // handleKey uses as its leaf test.
        if (SqliteUtil.getMenuContent(AppData.getInstance()
                .getLanguageType(), name + "_1_1") != null) {
            menu = new MenuGroup(this);
                

            int level = 1;
            String child = SqliteUtil.getMenuContent(AppData.getInstance()
                    .getLanguageType(), name + "_" + level);
            Log.d(TAG, TAG + " Child Text: " + child);
            // Example: for "lift" with content at lift_1, lift_2 and lift_1_1, children lift_1 and
            // lift_2 are added and the loop ends at the missing lift_3, one query per step.
            while (child != null) {
                String next = name + "_" + level;

                menu.addChild(new SqlMenuItem(next, child));
                Log.d(TAG, TAG + " Next Level: " + next + " Child Text: "
                        + child);

                level++;
                child = SqliteUtil.getMenuContent(AppData.getInstance()
                        .getLanguageType(), name + "_" + level);

            }
            

            // Happens when name_1_1 exists but name_1 does not; the entry is then treated as a
            // leaf.
            if (menu.childCount() == 0) {
                menu = null;

            }

        }

        return menu;

    }
}
