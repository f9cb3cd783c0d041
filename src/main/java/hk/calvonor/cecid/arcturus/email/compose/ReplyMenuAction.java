package hk.calvonor.cecid.arcturus.email.compose;

import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.email.EmailAccount;
import hk.calvonor.cecid.arcturus.email.EmailLoginItem;

/**
 * Login before going to the real reply menu item.
 * 
 * 
 */
public class ReplyMenuAction extends EmailLoginItem {
	private EmailMenuItem menuItem;
	
	/**
	 * The constructor for the reply menu.
	 * 
	 * @param menuItem The parent menu.
	 */
	public ReplyMenuAction(EmailMenuItem menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	public ActionResult buildItem(EmailAccount account) {
		// Returns the first field of the new send form, as entering the form does.
		return (ActionResult) menuItem.createSendItem(account).next();
	}
}
