/*
 * Keeps a wrapping menu cursor over two bands: fixed items (a main item, an optional site item and
 * a location menu are added at construction) and location submenus rebuilt from the place
 * tracker's latest values on each step. moveToNext and moveToPrevious compute the neighbour of the
 * current item, stepping off the end of one band into the other, and store it as current while
 * holding the lock on the subMenus list. The submenu state lives in three parallel lists that
 * buildSubMenus keeps index-aligned. A null current means no position yet, so the first step goes
 * to the first fixed item or to the last submenu.
 */
package hk.calvonor.cecid.arcturus.menu;

import android.util.Log;

import hk.calvonor.cecid.arcturus.menu.location2.LocationMenuFactory;
import hk.calvonor.cecid.arcturus.location.PlaceTracker;
import hk.calvonor.cecid.arcturus.menu2.ParsedLocationMenu;
import hk.calvonor.cecid.arcturus.menu2.ParsedSiteItem;
import hk.calvonor.cecid.arcturus.routing.PathUtil;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuItemList implements MenuItemHolder {
	private static final String TAG = "ArcturusMenuItemList";
    /**
     * Fixed items in insertion order; addItem makes this list the holder of each one.
     */
    private final List items = new ArrayList();
    private ActionResult current = null;
    /**
     * Place names that have a submenu; index i lines up with subMenus and subPrefixes at i.
     */
    private final List locationPrefixes = new ArrayList();
    private final List subMenus = new ArrayList();
    /**
     * Place value each submenu was built from, compared on rebuild to detect a change.
     */
    private final List subPrefixes = new ArrayList();

    public MenuItemList() {
        addItem(new MainMenuItem());
        
        // Add a site item for the site of the current node.
        String nodePath = PathUtil.getCurrentNode();
        // Without a current node path, no site item is added.
        if (null != nodePath){
        	final String currentSite = ParseDotComUtil.getTagSite(nodePath);
        	Map cache = ParseDotComUtil.getTagCache();
        	Set<String> keySet = cache.keySet();
        	// Map keys are unique, so at most one cached site can equal the node's site and at
        	// most one site item is added.
        	for (String siteName : keySet) {
				Log.d(TAG, "SITE " + siteName + " : " + currentSite);
        		if (siteName.equals(currentSite)){
        			Map entryInfo = (Map)cache.get(siteName);
        			ParsedSiteItem siteItem = new ParsedSiteItem(siteName,entryInfo);
        			addItem(siteItem);
        		}
			}
        }
        
        addItem(new ParsedLocationMenu());
    }

    /**
     * Target when stepping back from the first submenu: the last fixed item, or the last submenu
     * when there are no fixed items; null if both are empty.
     */
    private ActionResult lastOfItems(final List menus) {
        if (!items.isEmpty()) {
            return (ActionResult)items.get(items.size()-1);
        }
        if (menus.isEmpty()) {
        	return null;
        } else {
        	return (ActionResult)menus.get(menus.size()-1);
        }
    }

    /**
     * Target when stepping forward from no position or past the last submenu: the first fixed
     * item, or else the first submenu.
     */
    private ActionResult firstOfItems(final List menus) {
    	if (!items.isEmpty()) {
    		return (ActionResult)items.get(0);
    	}
    	else {
	        return firstOfLocations(menus);
    	}
    }
    
    /**
     * A null list means the caller has not built the submenus yet, so they are built here; with no
     * submenus this wraps to the first fixed item.
     */
    private ActionResult firstOfLocations(List menus) {
        if (menus == null) {
        	menus = buildSubMenus();
        }
        if (menus.isEmpty()) {
        	return items.isEmpty() ? null : (ActionResult)items.get(0);
        } else {
        	return (ActionResult)menus.get(0);
        }
    }
    
    private ActionResult lastOfLocations() {
    	final List menus = buildSubMenus();
        if (menus.isEmpty()) {
        	return items.isEmpty() ? null : (ActionResult)items.get(items.size()-1);
        } else {
        	return (ActionResult)menus.get(menus.size()-1);
        }
    }

    // Steps backwards, wrapping between the fixed items and the location menus.
    private ActionResult previousItem() {
    	if (current == null) {
    		return lastOfLocations();
    	}
    	// Fixed items are searched first; submenus are rebuilt and searched only when current is
    	// not among them.
    	int index = items.indexOf(current);
        if (index == -1) {
        	final List menus = buildSubMenus();
        	index = menus.indexOf(current);
        	// Current is in neither band (for example a submenu the rebuild dropped), so the step
        	// lands at the end of the fixed items.
        	if (index == -1) {
        		return lastOfItems(menus);
        	} else {
        		if (index == 0) {
        			return lastOfItems(menus);
        		} else {
        			return (ActionResult)menus.get(index-1);
        		}
        	}
        } else {
        	// Stepping back from the first fixed item wraps to the last submenu.
        	if (index == 0) {
        		return lastOfLocations();
        	} else {
        		return (ActionResult)items.get(index-1);
        	}
        }
    }

    // Steps forwards, wrapping between the fixed items and the location menus.
    private ActionResult nextItem() {
    	if (current == null) {
    		return firstOfItems(null);
    	}
    	int index = items.indexOf(current);
    	if (index == -1) {
        	final List menus = buildSubMenus();
        	index = menus.indexOf(current);
        	// Current has vanished from both bands, so the cursor restarts at the first submenu.
        	if (index == -1) {
        		return firstOfLocations(menus);
        	} else {
        		if (index == menus.size()-1) {
        			return firstOfItems(menus);
        		} else {
        			return (ActionResult)menus.get(index+1);
        		}
        	}
        } else {
        	// Past the last fixed item the cursor enters the submenus; with three items and
        	// current at index 2, the first submenu is returned.
        	if (index == items.size()-1) {
        		return firstOfLocations(null);
        	} else {
        		return (ActionResult)items.get(index+1);
        	}
        }
    }
    
    // Brings the location menus in line with the latest place values and returns them.
    private List buildSubMenus() {
        final List menus = new ArrayList();

        // names collects places that need a new submenu (new or changed value); toRemove collects
        // places whose submenu must go (changed value or place gone).
        final Set names = new HashSet();
        final Set toRemove = new HashSet();
        final Map values = PlaceTracker.getInstance().getLastValues();
        for (Iterator i=values.keySet().iterator(); i.hasNext(); ) {
        	final String name = (String)i.next();
        	if (!locationPrefixes.contains(name)) {
        		names.add(name);
            } else {
            	final int index = locationPrefixes.indexOf(name);
            	final String newValue = (String)values.get(name);
            	final String oldValue = (String)subPrefixes.get(index);
            	// A changed value lands in both sets, so the old submenu is replaced and its place
            	// moves to the end of the lists.
            	if (!oldValue.equals(newValue)) {
            		toRemove.add(name);
            		names.add(name);
            	}
            }
        }
        for (Iterator i=locationPrefixes.iterator(); i.hasNext(); ) {
        	final String name = (String)i.next();
        	if (!values.containsKey(name)) {
        		toRemove.add(name);
        	}
        }
        // Removing the same index from all three lists keeps them aligned.
        for (Iterator i=toRemove.iterator(); i.hasNext(); ) {
        	final String name = (String)i.next();
        	final int index = locationPrefixes.indexOf(name);
        	locationPrefixes.remove(index);
        	subMenus.remove(index);
        	subPrefixes.remove(index);
        }
        
        final LocationMenuFactory factory = LocationMenuFactory.getInstance();
        // New submenus are appended in HashSet iteration order, so their order among themselves is
        // not fixed.
        for (Iterator i=names.iterator(); i.hasNext(); ) {
        	final String name = (String)i.next();
        	Log.e(TAG, "add Location prefix :" + name);
        	locationPrefixes.add(name);
        	
        	final String prefix = (String)values.get(name);
        	Log.e(TAG, "add Location prefix :" + name + " Sub Prefix: " + prefix);
        	
        	// Each submenu is built from the place value, not the name, and gets this list as its
        	// holder.
        	final ActionResult menu = factory.createMenu(prefix, false);
        	menu.setHolder(this);
        	subMenus.add(menu);
        	subPrefixes.add(prefix);
        }
        
        // Callers index into this separate list rather than into subMenus.
        menus.addAll(subMenus);

        return menus;
    }

    public ActionResult moveToPrevious() {
    	// The step and the rebuild it triggers run under the subMenus lock, as do the reads and
    	// resets of current.
    	synchronized (subMenus) {
    		current = previousItem();
    		return current;
    	}
    }

    /**
     * Also makes this list the item's holder; removeItem clears it.
     */
    public void addItem(ActionResult item) {
        items.add(item);
        item.setHolder(this);
    }

    public ActionResult moveToNext() {
    	synchronized (subMenus) {
    		current = nextItem();
    		return current;
    	}
    }

    public void removeItem(ActionResult item) {
        items.remove(item);
        item.setHolder(null);
    }

    public ActionResult getCurrent() {
    	synchronized (subMenus) {
        	return current;
    	}
    }

	@Override
	public void reset() {
		synchronized (subMenus) {
	        current = null;
		}
	}

	/**
	 * Returns null rather than the current item; getCurrent and current() give that.
	 */
	@Override
	public ActionResult getItem() {
		return null;
	}

	@Override
	public Object current() {
		return getCurrent();
	}

	/**
	 * The generic cursor methods delegate to the locked moves, so they change current too.
	 */
	@Override
	public Object next() {
		return moveToNext();
	}

	@Override
	public Object previous() {
		return moveToPrevious();
	}
}
