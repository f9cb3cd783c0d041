/*
 * Menu entry that opens a blank send form when entered. The form starts with an empty recipient
 * list, an empty subject and empty content, and sends with the account given at construction.
 */
package hk.calvonor.cecid.arcturus.email.compose;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.email.EmailAccount;

/**Create the new email.
 * The detail is marked as {@link SendEmailItem}.
 * 
 *
 */
public class CreateEmailItem extends TextMenuItem {
	private final EmailAccount account;
	
	public CreateEmailItem(EmailAccount account) {
		super(R.string.email_create);
		this.account = account;
	}


	@Override
	public MenuItemHolder createMenu() {
		return new SendEmailItem(this, new RecipientList(), "", "", account);
	}
}
