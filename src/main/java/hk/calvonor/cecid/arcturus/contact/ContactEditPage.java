/*
 * Edit form for a contact, made of name, phone and email fields plus a save action, all sharing
 * one UnsavedChangesMenuItem that watches the three fields. Choosing save routes the SAVE command
 * back to this page through the ItemResolver hook. resolveItem then checks the input, rejects a
 * clashing name, inserts or updates through ContactUtil and speaks the outcome. setContactId must
 * be called before the user saves to switch the page from insert to update.
 */
package hk.calvonor.cecid.arcturus.contact;

import android.speech.tts.TextToSpeech;
import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ConfirmMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemResolver;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.UnsavedChangesMenuItem;

import java.util.Set;

/**
 * Edit form for one contact. contactId is set when editing an existing contact and null
 * when creating one.
 */
public class ContactEditPage extends MenuGroup implements ItemResolver {
	private String contactId;
	/**
	 * Passed to every field and to the save action as their MenuItemInfo.
	 */
	private final ConfirmMenuItem unsaved;
	private final NameField nameField;
	private final PhoneField phoneField;
	private final EmailField emailField;
	private final SaveAction saveAction;
	/**
	 * String resource spoken after a successful save, joined to the name on update or to the
	 * opening item's text on insert.
	 */
	private int saveMessageId;

	public ContactEditPage(ActionResult parent, String name,
			ContactDetail oldPhone, ContactDetail oldEmail , int saveLabelId , int saveMessageId) {
		super(parent);
		this.unsaved = new UnsavedChangesMenuItem();
		contactId = null;
		
		nameField = new NameField(unsaved, name);
		unsaved.addWatchedItem(nameField);
		addChild(nameField);
		
		// With no existing entry the field starts empty with type -1, which updateContact takes as
		// the cue to insert a new row instead of updating one.
		if(oldPhone==null) {
			this.phoneField = new PhoneField(this.unsaved, "", -1);
		} else 
			this.phoneField = new PhoneField(this.unsaved, oldPhone.getValue(),
				oldPhone.getType());
		unsaved.addWatchedItem(phoneField);
		addChild(phoneField);
		
		
		if(oldEmail==null) {
			this.emailField = new EmailField(this.unsaved, "", -1);
		} else
			this.emailField = new EmailField(this.unsaved, oldEmail.getValue(),
				oldEmail.getType());
		unsaved.addWatchedItem(emailField);
		addChild(emailField);
		

		this.saveAction = new SaveAction(this.unsaved, saveLabelId);
		addChild(this.saveAction);
		// The save action hands its command to resolveItem on this page.
		this.saveAction.setResolver(this);
		this.saveMessageId = saveMessageId;
	}

	@Override
	public ActionResult resolveItem(String command) {
		ActionResult result = null;

		if (SaveAction.SAVE_COMMAND == command) {
			// An existing contact with no field changed skips every check and write. A new contact
			// is always checked and saved.
			if (contactId == null || nameField.isChanged()
					|| phoneField.isChanged()|| emailField.isChanged()) {

				String nameValue = nameField.getValue();
				String phoneValue = phoneField.getValue();
				String emailValue = emailField.getValue();

				// Checks run in this order, and each failure speaks its message and returns
				// saveAction so focus stays on save: a name is required, then a phone or an email,
				// then a well-formed email.
				if (nameValue.isEmpty()) {
					AlertManager.getInstance().speak(
							ArcturusApp.getContext().getString(
									R.string.contact_namerequired),
							TextToSpeech.QUEUE_FLUSH, null);
					result = saveAction;
				} else if (phoneValue.isEmpty() && emailValue.isEmpty()) {
					AlertManager.getInstance().speak(
							ArcturusApp.getContext().getString(
									R.string.contact_number_email_equired),
							TextToSpeech.QUEUE_FLUSH, null);
					result = saveAction;
				} else if (!emailValue.isEmpty()
						&& !ArcturusUtil.isValidEmail(emailValue)) {
					AlertManager.getInstance().speak(
							ArcturusApp.getContext().getString(
									R.string.contact_invalidEmail),
							TextToSpeech.QUEUE_FLUSH, null);
					result = saveAction;
				} else {
					Set storedIds = ContactUtil.getInstance().findContactIdsByName(nameValue);

					if (contactId == null) { 	// New contact
						if (!storedIds.isEmpty()) {
							AlertManager.getInstance().speak(
									ArcturusApp.getContext().getString(
											R.string.contact_name_already_exist),
									TextToSpeech.QUEUE_FLUSH, null);
							return saveAction;
						}
					} else { 					// Editing contact
						// When editing, a match on this contact itself is allowed; any other
						// match counts as a clash.
						storedIds.remove(contactId);
						if (!storedIds.isEmpty()) {
							AlertManager.getInstance().speak(
									ArcturusApp.getContext().getString(
											R.string.contact_name_already_exist),
									TextToSpeech.QUEUE_FLUSH, null);
							return saveAction;
						}
					}

					
					// An emptied field that had a stored entry still gets a ContactDetail with its
					// known type, so the stored value is overwritten with an empty string. Only an
					// empty field with type -1 is dropped.
					if (contactId != null) {
						// update; a missing phone or e-mail left empty is not inserted
						ContactUtil.getInstance().updateContact(contactId,
								nameValue,
								phoneValue.isEmpty() && phoneField.getType() == -1 ? null
										: new ContactDetail(phoneValue, phoneField.getType()),
								emailValue.isEmpty() && emailField.getType() == -1 ? null
										: new ContactDetail(emailValue, emailField.getType()));

						result = getItem();
						MenuItemHolder holder = result.getHolder();

						// walk up the menu to the contact list page
						while (holder != null
								&& !(holder instanceof ContactCursorPage)) {
							ActionResult next = holder.getItem();
							holder = next != null ? next.getHolder() : null;
						}

						// If no ContactCursorPage lies above this form, focus returns to the
						// opening item and no saved message is spoken.
						if (holder != null
								&& holder instanceof ContactCursorPage) {
							// Finds the renamed contact in the re-sorted list so focus lands on
							// it.
							result = ((ContactCursorPage) holder)
									.findItemForContact(contactId, nameValue);
							String message = ArcturusApp.getContext().getString(saveMessageId);
							AlertManager.getInstance().speak(message + ", " + nameValue,
									TextToSpeech.QUEUE_FLUSH, null);
						}
					} else {
						// new

						ContactUtil.getInstance().insertContact(
								nameField.getValue(), phoneValue,
								emailValue);
						
						String message = ArcturusApp.getContext().getString(saveMessageId);
						// getItem() is the item that opened this form, so its text follows the
						// saved message, not the new name.
						AlertManager.getInstance().speak(message + ", " + getItem().getText(),
								TextToSpeech.QUEUE_FLUSH, null);

						result = getItem();
					}
				}
			} else {
				result = getItem();
			}
		}

		return result;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactId() {
		return contactId;
	}
}
