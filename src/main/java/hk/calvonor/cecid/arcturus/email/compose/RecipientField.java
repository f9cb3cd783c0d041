/*
 * Recipient field for the send form that keeps a list of chosen recipients plus the text being
 * typed in its input mode. Key 23 searches contacts whose name starts with the typed text and
 * moves to the first result. The resulting ContactItems call back onRecipientAdded, which clears
 * the typed text and appends the contact. Typed text followed by a comma is committed as an
 * unnamed address, key 22 on empty text removes the last recipient, and buildRecipientList merges
 * the list with any pending text for sending.
 */
package hk.calvonor.cecid.arcturus.email.compose;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.EnterTextMode;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

import java.util.Iterator;
import java.util.List;

public class RecipientField extends LabeledMenuItem implements EmailCallback {
	private RecipientList recipients = new RecipientList();

	public RecipientField(MenuItemInfo parent, RecipientList existing) {
		super(parent, "");
		// The given list is used directly, not copied, so recipients added here also appear in the
		// caller's list.
		recipients = existing;
	}

	public RecipientField(MenuItemInfo parent, String data) {
		super(parent, data);
	}

	/**
	 * Prefix match on the contact's display name, e.g. "Jo" matches "John". Results are sorted by
	 * that name with localized collation. Each row gives the contact id, the name and the address
	 * in DATA1.
	 */
	protected Cursor queryContacts(String toSearch) {
		Context context = ArcturusApp.getContext();

		return context.getContentResolver().query(
				CommonDataKinds.Email.CONTENT_URI,
				null,
				ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?",
				new String[] { toSearch + "%" },
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
	}


	@Override
	public void onRecipientAdded(String contactId, String contactName, String email) {
		//Remove what's typed.
		this.getInputMode().clear();
		recipients.addRecipient(contactName, email);
	}
	
	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		if (isEditing()) {
			return super.handleKey(event);
		}
		int kCode = event.getKeyCode();
		int action = event.getAction();
		if (action == 0) {
			if (kCode == 24) {
				AlertManager.getInstance().speak(
						this.getText(), TextToSpeech.QUEUE_FLUSH, null);
			} else if (kCode == 23) {
				Cursor cur = queryContacts(getValue());
				ContactItem ans = null;
				// There is/are result(s)
				if (cur.getCount() > 0) {
					MenuGroup group = new MenuGroup(this);

					while (cur.moveToNext()) {
						String id = cur.getString(cur.getColumnIndex(CommonDataKinds.Contactables.CONTACT_ID));
						String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String email = cur.getString(cur.getColumnIndex(CommonDataKinds.Email.DATA));

						ContactItem newItem = new ContactItem(this, name, id, email);
						if (ans == null)
							ans = newItem;
						group.addChild(newItem);
						Log.d("AbstractEnterFieldMenuItem", "display name: "
								+ name);
					}
					// Close the cursor
					cur.close();
					announceItem(ans);
					return ans;
				}
				// With no rows the cursor is still closed, the miss is spoken, and focus stays on
				// this field.
				cur.close();
				// no result
				String toSpeak = ArcturusApp.getContext().getResources().getString(R.string.no_contact_match);
				AlertManager.getInstance().speak(
						toSpeak, TextToSpeech.QUEUE_FLUSH, null);
			} else if (kCode != 1 && kCode != 2 && kCode != 3 && kCode != 4
					&& kCode != 5 && kCode != 6 && kCode != 7 && kCode != 8
					&& kCode != 9 && kCode != 0 && kCode != 17 && kCode != 16
					&& kCode != 24) {
				return super.handleKey(event);
			} else {
				getInputMode().handleKey(event);
				String currentText = getValue();
				// A comma second from the end commits the text before it: 'ab,c' has length 4 and
				// ',' at index 2, so 'ab' is added as an unnamed recipient and all typed text is
				// cleared.
				if (currentText.length() > 2
						&& currentText.charAt(currentText.length() - 2) == ',') {
					String toAdd = currentText.substring(0, currentText
							.length() - 2);
					((EnterTextMode) getInputMode()).clearText();
					this.recipients.addRecipient(null, toAdd);
					return this;
				}
			}
		} else if (action == 3 && kCode == 22) {
			if (getValue().isEmpty()) {
				// The empty check guards removeLast, which would fail on an empty list; with no
				// recipients the key goes to the input mode instead.
				if (this.recipients.isEmpty()) {
					getInputMode().handleKey(event);
				} else {
					Recipient recipient = this.recipients.removeLast();
					String toSpeak = recipient.getName();
					// A named recipient is only announced as removed, while an unnamed one has its
					// address put back into the typed text for editing.
					if (toSpeak != null) {
						toSpeak = ArcturusApp.getContext().getResources().getString(R.string.remove_contact, toSpeak);
						AlertManager.getInstance().speak(
								toSpeak, TextToSpeech.QUEUE_FLUSH, null);
					} else {
						getInputMode().setText(recipient.getAddress());
					}
				}
			} else {
				getInputMode().handleKey(event);
			}
		} else {
			return super.handleKey(event);
		}
		return this;
	}

	/**
	 * @return the text typed so far, which this field keeps in its input mode
	 */
	@Override
	public String getValue() {
		return getInputMode().getText();
	}
	
	/**Obtain the text to be displayed
	 * before and during the editing state.
	 * 
	 * @return The text to be displayed for this email.
	 */
	@Override
	public String getText() {
		String toField = ArcturusApp.getContext().getString(R.string.email_to);
		List recipientList = recipients.getRecipients();
		StringBuffer bf = new StringBuffer();
		
		bf.append(toField);
		for (Iterator iter = recipientList.iterator(); iter.hasNext();) {
			Recipient recipient = (Recipient) iter.next();
			bf.append(',');
			String name = recipient.getName();
			if (name != null) {
				bf.append(name);
			} else {
				bf.append(recipient.getAddress());
			}
		}
		//Add the editing text.
		if (getInputMode() != null) {
			bf.append(',');
			bf.append(getInputMode().getText());
		}
		
		return bf.toString();
	}
	
	public RecipientList buildRecipientList() {
		RecipientList recipientList = new RecipientList();
		for (Iterator iter = this.recipients.getRecipients().iterator(); iter.hasNext();) {
			Recipient recipient = (Recipient) iter.next();
			recipientList.addRecipient(recipient.getName(), recipient.getAddress());
		}
		String lastRecipient = getValue();
		// Pending text is sent as one more unnamed recipient unless it is empty or a lone comma.
		if (!(lastRecipient.equals(",") || lastRecipient.equals(""))) {
			recipientList.addRecipient(null, lastRecipient);
		}
		return recipientList;
	}
}
