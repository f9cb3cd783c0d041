package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.ArcturusApp;

/**
 * A class, which extends {@link ActionItem},
 * representing an action within the Menu structure that has no state.
 */
public class ActionMenuItem extends ActionItem {
	
	/**
	 * Label of a save item.
	 */
	public static final String SAVE = "Save";
	
	/**
	 * Label of a sending message item.
	 */
	public static final String SEND = "Send";
	
	/**
	 * Current label description of the menu item.
	 */
	private final String label;

	/**
	 * Current label resource id of the menu item.
	 */
	private final int labelResId;

	/**
	 * Constructs a new action menu object with given parameters.
	 * 
	 * @param info the menu item information
	 * @param label the label of the menu item
	 * @param labelResId the label resource id of the menu item
	 */
	public ActionMenuItem(MenuItemInfo info, String label, int labelResId) {
		super(info);
		this.label = label;
		this.labelResId = labelResId;
	}

	/**
	 * @see ActionItem#getLabel().
	 */
	@Override
	public String getLabel() {
		// getLabel returns the fixed label (such as SAVE or SEND), while getText resolves
		// labelResId on each call. The two can differ.
		return label;
	}

	/**
	 * @see ActionResult#getText().
	 */
	@Override
	public String getText() {
        return ArcturusApp.getContext().getString(labelResId);		
	}
}
