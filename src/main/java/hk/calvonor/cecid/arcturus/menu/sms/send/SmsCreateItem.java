/*
 * Opens an empty SMS form: createMenu builds an SmsPage with an empty RecipientList and an empty
 * body, with this item as the form's parent.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 * Writes a new SMS: the form starts with no recipient and no text.
 */
public class SmsCreateItem extends TextMenuItem {

	public SmsCreateItem() {
		super(R.string.sms_create);
	}

	@Override
	public MenuItemHolder createMenu() {
		// A new form on every call, so nothing typed in an earlier form carries over.
		return new SmsPage(this, new RecipientList(), "");
	}
}
