/*
 * A menu entry built from a JSON object that either selects a navigation destination or expands
 * into child entries. Centre-key selection on an entry with a destination stores the target tag id
 * and title in AppData, speaks the outcome and resets the path. createMenu turns the object's
 * submenu array into child entries that carry no destination.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.routing.PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMenuItem extends TextMenuItem {
	JSONObject json;
    /**
     * Null means the entry only opens a submenu; an empty but non-null code gets the failure
     * prompt instead of being stored.
     */
    String destination = null;
    String title;

    public JsonMenuItem(String title, String code,
            JSONObject json) {
		super(title);
		destination = code;
		this.title = title;
		this.json = json;
	}

    @Override
    public ActionResult handleKey(KeyEvent2 event) {
        // centre key released on an item that carries a destination
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                && event.getAction() == 3 && destination != null) {

                Log.d("ABSTRACTMENUITEM",
                        "ABSTRACTMENUITEMDestination Selected: " + destination);

                if (!destination.isEmpty()) {
                    AppData.getInstance().setTargetTagId(destination);
                    AppData.getInstance().setTargetName(title);
                    AlertManager.getInstance().speak(
                            ArcturusApp.getContext().getString(R.string.target_destination_set),
                            TextToSpeech.QUEUE_FLUSH, null);

                    // The path is reset only after a new target is stored, so the failure branch
                    // leaves it unchanged.
                    PathUtil.reset();
                } else {
                    AlertManager.getInstance().speak(
                            ArcturusApp.getContext().getString(R.string.target_destination_set_fail),
                            TextToSpeech.QUEUE_FLUSH, null);

                }

            // Returning here skips the superclass handler for this key.
            return this;
        }



        return super.handleKey(event);
    }

    @Override
    public MenuItemHolder createMenu() {
        if(json == null){
            return super.createMenu();
        }
        MenuGroup menu = new MenuGroup(this);

        try {
            // A missing submenu key or an element without a name throws JSONException, and the
            // whole group is dropped for the superclass result. For example, with submenu
            // [{"name":"A"},{"x":1}] the second element fails, even though A was already added.
            JSONArray rawsubmenu = json.getJSONArray("submenu");
            for(int i =0 ; i < rawsubmenu.length(); i++){
                    JSONObject item = rawsubmenu.getJSONObject(i);
                String displayNameString = item.getString("name");
                // Children get a null destination, so the centre key on them goes to the
                // superclass handler.
                menu.addChild(new JsonMenuItem(displayNameString, null, item));


            }
        } catch (JSONException e) {
            return super.createMenu();
            
        }
        

        return menu;

    }


}
