/*
 * Menu entry that dials a contact. When the centre key goes down, it looks up the contact's first
 * phone number through ContactUtil and dials it, or speaks the no-number message when there is
 * none.
 */
package hk.calvonor.cecid.arcturus.contact;

import android.view.KeyEvent;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.DialUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class ContactDialAction extends TextMenuItem {
	private String contactId;
	
	public ContactDialAction(String contactId) {
		super(R.string.contact_dial);
		this.contactId = contactId;
	}
	
	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		// Focus stays on this item after dialling or after the warning. Only keys other than
		// centre-down are passed to the parent's handling, which may return another item.
		ActionResult result = this;

		int keyCode = event.getKeyCode();
		int action = event.getAction();

		// centre key pressed: dial the contact's phone number
		if(keyCode == 23 && action == KeyEvent.ACTION_DOWN) {
			ContactDetail phone = ContactUtil.getInstance()
					.findPhoneDetail(contactId);
	
			if (phone != null) {
				String phoneNo = phone.getValue();
				DialUtil.dial(phoneNo);
	
			} else {
				String message = ArcturusApp.getContext().getString(R.string.contact_nophonenumber);
				AlertManager.getInstance().speak(message, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			result = super.handleKey(event);
		}

		return result;
	}
}
