package hk.calvonor.cecid.arcturus.input;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.location.PlaceMapper;
import hk.calvonor.cecid.arcturus.location.PlaceTracker;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ItemFactory;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.MenuItemList;
import hk.calvonor.cecid.arcturus.menu.location2.LocationMenuItem;

import java.util.Iterator;
import java.util.Map;

/**
 * Singleton holding the active menu node; a null currentNode means no menu is active.
 */
public final class MenuMode extends KeyDispatcher {  
	private static MenuMode instance = null;
	private ActionResult currentNode = null;
	
	/**
	 * Registers with PlaceTracker once, on the first getInstance(), so tag changes can close a
	 * location menu.
	 */
	private MenuMode() {
        PlaceTracker.getInstance().addListener(new MenuModeListener(this));
    }
	
	// Identify the node according to the key
	private ActionResult findChild(String key, MenuItemHolder children) {
	    // A leaf (no children) or an empty list holds no child.
	    if (children == null) {
	        return null;
	    }
	    ActionResult first = (ActionResult) children.next();
	    ActionResult child = first;
	    if (first == null) {
	        return null;
	    }
	    
	    while (!key.equals(child.getKey())) {
	        child = (ActionResult) children.next();
	    
	        if (child == first) {
	            return null;
	        }
	    }
	    return child;
	}

	
	/**
	 * Walks up to the root node; only a LocationMenuItem root is checked. The map values are the
	 * subprefixes held before the change. The menu is left when the subprefix it was built from
	 * ("<subprefix>_menu") is one of them, as its place has changed.
	 */
	protected void leaveIfOutOfMenu(Map lastValues) {
		ActionResult node = currentNode;
		
		while (node != null && node.getParent() != null) {
			node = node.getParent();			
		}
		
		if (node instanceof LocationMenuItem) {
			LocationMenuItem locationNode = (LocationMenuItem) node;
			String currentMenu = locationNode.getLocationName();
			currentMenu = currentMenu.substring(0, currentMenu.lastIndexOf(PlaceMapper.SEPARATOR));
			
			Log.d("MenuMode","CurrentMenu: " + currentMenu + " Length: " + lastValues.size());
			
			// Check whether the place of the current menu is one that changed
			boolean exists = false;
			
			for (Iterator iter = lastValues.values().iterator(); iter.hasNext(); ) {
				String str = (String)iter.next();
				Log.d("MenuMode","subPrefix value: " + str);
				if (str.equals(currentMenu)) {
					exists = true;
					break;
				}
			}
			
			if (exists)
			{
				String warnings = ArcturusApp.getContext().getString(R.string.leave_menu_on_location_change);
				
				AlertManager.getInstance().speak(warnings, TextToSpeech.QUEUE_ADD, null);
				
				notifyListeners();
			}
		}
	}		
		
    public static MenuMode getInstance() {
    	if (instance == null)
    	{
    		instance = new MenuMode();
    	}
        return instance;
    }
    
    public ActionResult getShortcutNode(int id) {
        // id is 1-based: id 1 reads KEY_APP_BOOKMARKS[0], and 0 throws.
        return findNodeByPath(PreferenceStore.getInstance().getString(PreferenceStore.KEY_APP_BOOKMARKS[id - 1]));
    }
    
	// Find the node by path and make it the current node
    public ActionResult findNodeByPath(String path) {
    	ActionResult target = null;
    	
    	Log.e("AbstractMenuItem","Node Path: " + path);
		if (path != null)
		{			
		    MenuItemHolder children = new MenuItemList();
		    String current = path;
			
			while (current.length() > 0) {
			    Log.e("AbstractMenuItem","current : " + current);
			    current = current.substring(1);
			    int index = current.indexOf('/');
			    String nodeString = index != -1 ? current.substring(0, index) : current;
			    
			    Log.e("AbstractMenuItem","nodeString : " + nodeString);
			    
			    target = findChild(nodeString, children);
			    if (target ==null){
			        Log.e("AbstractMenuItem","target is null");
			        break;
			    }
			    if (index == -1) {
	                Log.e("AbstractMenuItem","index -1");
			        break;
			    }
			    
			    current = current.substring(index);
			    children = target.createMenu();
			}
			
			if ( target != null)
			{
				// A factory target returns a newly created item and does not become the current
				// node.
				if ( target instanceof ItemFactory ) {
					ItemFactory factory = (ItemFactory)target;
					return factory.createItem();
				}else{
				    getInstance().setCurrentNode(target);
					ActionResult.activate(target);
					return target;
				}				    
			}else{
				//the assigned node cannot be found
		        AlertManager.getInstance().getSpeech().speak(ArcturusApp.getContext().getString(R.string.shortcut_path_fail), 
		                TextToSpeech.QUEUE_FLUSH, null);
			}
		}else{
			//the path is null
			AlertManager.getInstance().getSpeech().speak(
					ArcturusApp.getContext().getString(R.string.no_shortcut_defined), 
					TextToSpeech.QUEUE_FLUSH, 
					null);
		}
		return null;    	
    }
    
    public ActionResult setCurrentNode(ActionResult currentNode) {
        this.currentNode = currentNode;
        return currentNode;
    }

    public ActionResult getCurrentNode() {
        return currentNode;
    }

    @Override
    public boolean handleKey(KeyEvent2 event) {
        
        // Handle menu keypress as the priority 
        if (currentNode != null) {
            currentNode = currentNode.handleKey(event);            
        }
        
        // True whenever no menu is left active, including when none was active before.
        return currentNode == null;
    }
    
}
