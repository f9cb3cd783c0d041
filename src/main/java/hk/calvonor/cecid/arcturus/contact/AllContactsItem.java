/*
 * Menu entry, keyed "allContact", that opens the full contact list as a ContactCursorPage. When
 * page.isEmpty() reports no contacts, createMenu returns no menu, and getDescription holds the
 * Contact_null string.
 */
package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class AllContactsItem extends TextMenuItem {

	private static final String allContactKey = "allContact";
	
	public AllContactsItem() {
		super(R.string.contact_all);
	}	
	@Override
	public String getDescription(){
		return ArcturusApp.getContext().getString(R.string.Contact_null);
	}
	@Override
	public MenuItemHolder createMenu() {
		ContactCursorPage page = new ContactCursorPage(this);
		return page.isEmpty() ? null : page;
	}

	@Override
	public String getKey() {
		return allContactKey;
	}
	
}
