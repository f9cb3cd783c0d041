/*
 * Represents one call-log row. It looks up the caller's contact name once, at construction, speaks
 * that name or the number, dials on key 18, and builds a menu of actions for the call. The number
 * string "-1" marks an unknown caller: it drops the number, add-contact, SMS and dial actions and
 * switches the text to the unknown-caller phrase. CallLogQuery creates these entries from cursor
 * rows.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.DialUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.contact.ContactUtil;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;

public class CallLogEntry extends ActionResult {
	public static final String UNKNOWN_NUMBER = "-1";

	private final long date;
	private final String id;
	private final String number;
	private final String contactName;

	public CallLogEntry(final String id, final String dateString,
			final String number) {
		this.id = id;
		this.contactName = ContactUtil.getInstance().findDisplayNameByPhone(
				number);
		this.number = number;
		// Long.parseLong throws NumberFormatException if the date column is null or not numeric,
		// so a bad row fails during construction.
		this.date = Long.parseLong(dateString);
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		int keycode = event.getKeyCode();
		int action = event.getAction();
		// key 18 pressed down dials the caller when the number is known
		if (keycode == 18 && action == 0) {
			// With a null or unknown number, the key is consumed silently and focus stays on this
			// entry.
			if (this.number != null
					&& !CallLogEntry.UNKNOWN_NUMBER.equals(this.number)) {
				DialUtil.dial(this.number);
			}
		} else {
			return super.handleKey(event);
		}
		return this;
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);

		menu.addChild(new CallDetailsItem(this.date));

		if (!CallLogEntry.UNKNOWN_NUMBER.equals(this.number)) {
			menu.addChild(new CallNumberItem(this.number));
			menu.addChild(new AddContactItem(this.number));
			menu.addChild(new SendSmsItem(ContactUtil.getInstance()
					.findDisplayNameByPhone(this.number), this.number));
			menu.addChild(new DialItem(this.number));
		}

		// This contact lookup runs even for an unknown number. The email action is added only when
		// an email detail is found for the resulting id.
		String contactId = ContactUtil.getInstance().findContactIdByPhone(
				this.number);

		if (ContactUtil.getInstance().findEmailDetail(contactId) != null) {
			menu.addChild(new SendEmailItem(contactId, this.contactName));
		}
		menu.addChild(new DeleteCallItem(this.id));

		return menu;
	}

	@Override
	public String getKey() {
		return this.id;
	}

	@Override
	public String getText() {
		if (this.contactName != null && !this.contactName.isEmpty()) {
			return this.contactName;
		} else if (CallLogEntry.UNKNOWN_NUMBER.equals(this.number)) {
			return ArcturusApp.getContext().getString(
					R.string.call_log_unknown_caller);
		} else {
			return ArcturusUtil.toSpokenText(this.number);
		}
	}

}
