/*
 * Builds a submenu of phone items from a shared contact list, keeping only contacts whose type
 * equals the category string given at construction.
 */
package hk.calvonor.cecid.arcturus.menu.phone;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Iterator;
import java.util.List;

public class CommonPhoneCategoryMenu extends TextMenuItem {
	private List contacts;
	private String category;
	public CommonPhoneCategoryMenu(List contacts, String category) {
		// The category string also serves as a string resource name, looked up in the app package
		// to get the label id.
		super(ArcturusApp.getContext().getResources().getIdentifier(category, "string", ArcturusApp.getContext().getPackageName()));
		this.contacts = contacts;
		this.category = category;
	}
	
	@Override
	public MenuItemHolder createMenu(){
		final MenuGroup menu = new MenuGroup(this);
		
		for (Iterator i=contacts.iterator(); i.hasNext(); ) {
			PhoneContact contact = (PhoneContact) i.next();
			if ( contact.getType().equals(category) ) {
				menu.addChild(new CommonPhoneItem(contact.getName(), contact.getPhone()));
			}
		}
		
		return menu;
	}
}
