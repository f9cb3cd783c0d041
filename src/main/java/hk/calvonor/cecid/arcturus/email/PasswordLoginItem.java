/*
 * On a successful login, stores the account in the EmailMenu that holds this item and moves focus
 * to that menu's inbox item.
 */
package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.menu.ActionResult;

public class PasswordLoginItem extends EmailLoginItem {

	public PasswordLoginItem() {
		super();
	}

	@Override
	public ActionResult buildItem(EmailAccount account) {
		EmailMenu menu = (EmailMenu) getHolder();
		menu.setAccount(account);
		return menu.getInboxItem();
	}

}
