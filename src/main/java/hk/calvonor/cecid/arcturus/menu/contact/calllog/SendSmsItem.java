/*
 * Menu action that opens an SMS composer already addressed to one call-log number, paired with the
 * contact name it was given.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.menu.sms.send.SmsPage;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SendSmsItem extends TextMenuItem {
    private final String contactName;
    private final String number;

    public SendSmsItem(final String contactName, final String number) {
        super(R.string.call_log_send_sms);
        this.number = number;
        // contactName is passed with the number to addRecipient. The
        // page starts from an empty string.
        this.contactName = contactName;
    }

    @Override
    public MenuItemHolder createMenu() {
        // A new one-recipient list and SmsPage are made on every createMenu call, so nothing
        // carries over from one opening to the next.
        final RecipientList recipients = new RecipientList();
        recipients.addRecipient(this.contactName, this.number);
        return new SmsPage(this, recipients, "");
    }
}
