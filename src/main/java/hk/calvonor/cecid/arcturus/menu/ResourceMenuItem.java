package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.ArcturusApp;

/**
 * A class, which extends {@link LabeledMenuItem},
 * whose text starts with a string resource.
 */
public class ResourceMenuItem extends LabeledMenuItem {
	
	/**
	 * Current resourceId for the menu item.
	 */
	private int resourceId;

	/**
     * Constructs a new resource menu object with given parameters.
     *  
     * @param info the menu item information
	 * @param label the label for this menu item
	 * @param resourceId the resource id of the message
	 */
	public ResourceMenuItem(MenuItemInfo info, String label, int resourceId) {
		super(info, label);
		this.resourceId = resourceId;
	}

	/**
	 * @see LabeledMenuItem#getText().
	 */
	@Override
	public String getText() {
		// The text is the resource string followed by the label text, looked up on every call.
		return ArcturusApp.getContext().getString(resourceId) + getValue();
	}
}
