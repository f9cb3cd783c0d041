/*
 * Offers the common-phone menu entry, loading contacts when constructed and building its submenu
 * from them. With contacts present it logs each one and adds four category submenus over the same
 * list. With none, it adds a single no-record item and speaks that message at once, flushing the
 * speech queue.
 */
package hk.calvonor.cecid.arcturus.menu.phone;

import android.util.Log;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.util.Iterator;
import java.util.List;

public class CommonPhoneMenu extends TextMenuItem {
	public static final String MENU_NAME = "CommonUsedPhoneMenu";
	/**
	 * Log tag for the per-contact debug lines.
	 */
	private final String itemTag = "CommonUsedPhoneMenuItem";
	CommonPhoneLoader loader;
	
	public CommonPhoneMenu( ) {
		super(R.string.commonphone);
		loader = new CommonPhoneLoader();
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup menu = new MenuGroup(this);
		
		// The list comes from the loader built with this menu rather than from a fresh parse.
		List contactsList = loader.getContacts();
		if (contactsList.size() > 0){
			Iterator iterator = contactsList.iterator();
			
			while (iterator.hasNext()){
				PhoneContact contact = (PhoneContact)iterator.next();
				Log.d(itemTag,"CommonUsedPhoneMenuItem Name: " + contact.getName() +" Phone: " + contact.getPhone() +  " HyperLink: " + contact.getHyperlink() + " Type: " + contact.getType());
			}
			
			// Contacts whose type matches none of these four categories appear in no submenu.
			menu.addChild(new CommonPhoneCategoryMenu(contactsList,PhoneContact.CATEGORY_VII));
			menu.addChild(new CommonPhoneCategoryMenu(contactsList,PhoneContact.CATEGORY_TRANSPORT));
			menu.addChild(new CommonPhoneCategoryMenu(contactsList,PhoneContact.CATEGORY_SOCIAL_SERVICE));
			menu.addChild(new CommonPhoneCategoryMenu(contactsList,PhoneContact.CATEGORY_OTHERS));
		} else {
			menu.addChild(new TextMenuItem(R.string.norecord));
			AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.norecord), TextToSpeech.QUEUE_FLUSH, null);
		}
		return menu;
	}

	@Override
	public String getKey() {
		return MENU_NAME;
	}
}
