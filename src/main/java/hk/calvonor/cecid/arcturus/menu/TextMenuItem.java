package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.ArcturusApp;

/**
 * A menu class, which extends {@link ActionResult}
 * that uses the system application context to fetch item title. 
 */
public class TextMenuItem extends ActionResult {

	/**
	 *Current text message for the menu item.
	 */
	private final String text;

	/**
	 * Constructs a new text menu object with unique resource id of the title.	
	 * 
	 * @param id the resource id of the title
	 */
	public TextMenuItem(int id) {
		// The resource is resolved once, at construction, so the context must be available then
		// and later resource changes are not picked up.
		this.text = ArcturusApp.getContext().getString(id);
	}

	/**
	 *  Constructs a new text menu object with given parameter.	
	 *   
	 * @param text the title of the menu item.
	 * 
	 */
	public TextMenuItem(String text) {
		this.text = text;
	}

	/**
	 * @see ActionResult#getText().
	 */
	@Override
	public String getText() {
		return text;
	}
}
