package hk.calvonor.cecid.arcturus.email.compose;

import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**Represents the contact selected.
 * This is a cheated menu. There will not be any children
 * menu if any. 
 * 
 *
 */
public class ContactItem extends TextMenuItem {
	private String email;
	private String contactId;
	private EmailCallback callback;
	
	public ContactItem(EmailCallback callback, String name, String id, String email) {
		super(name);
		this.email = email;
		this.contactId = id;
		this.callback = callback;
	}
	
	@Override
	public final ActionResult handleKey(KeyEvent2 event) {
		ActionResult ret;
		// Only action 0 with key code 23 or 24 adds the contact and closes the selection. Other
		// keys get the default handling.
		if (event.getAction() == 0 &&
			(event.getKeyCode() == 24 || event.getKeyCode() == 23)) {
			// Arguments go in as contactId, the shown text, then the stored email.
			callback.onRecipientAdded(contactId, getText(), email);
			//Go back to the field that searched, and announce it with the contact added.
			ret = getHolder().getItem();
			announceItem(ret);
		} else {
			ret = super.handleKey(event);
		}
		return ret;
	}
}
