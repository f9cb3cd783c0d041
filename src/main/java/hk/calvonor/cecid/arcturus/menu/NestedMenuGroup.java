package hk.calvonor.cecid.arcturus.menu;

import java.util.Iterator;

/**
 * Extends {@link MenuGroup} that can group menu items
 * into discrete groups presented a {@link NestedMenuGroup}.
 */
public abstract class NestedMenuGroup extends MenuGroup {

	/**
	 * Constructs a new nested menu group object with given parameters. 
	 *  
	 * @param parent the parent menu action object.
	 */
	public NestedMenuGroup(ActionResult parent) {
		super(parent);
	}

	/**
	 * Determines whether this {@link MenuGroup} contains a particular
	 * {@link ActionResult} in its hierarchy.
	 * 
	 * @param child to be checked if contained
	 * @return true whether the level of hierarchy contained the menu item.
	 */
	public boolean containsInHierarchy(ActionResult child) {
		boolean contains = false;
		// Walks up through getParent until a direct child of this group is found. Reaching null
		// ends the walk with false.
		while (child != null) {
			if (containsChild(child)) {
				contains = true;
				break;
			}
			child = child.getParent();
		}
		return contains;
	}
	
	/**
	 * Determines if a children of the menu group is enabled or not. 
	 * @return true when the checkable set is enabled. 
	 */
	public boolean hasEnabledChild(){
		boolean hasEnabledChild=false;
		for (Iterator i=this.getChildList().iterator(); i.hasNext();){
			ActionResult child = (ActionResult) i.next();
			CheckableItem checkable;
			// Children that do not implement CheckableItem never count as enabled.
			if(child instanceof CheckableItem){
				checkable = (CheckableItem)child;
				if(checkable.isEnabled()){
					hasEnabledChild=true;
					break;
				}
			}
		}
		return hasEnabledChild;
	}
	
	
	/**
	 * @return an unique identification number.
	 */
	public abstract String getKey();
}
