package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.email.compose.SendEmailItem;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * The Menu Item to reply to Email.
 * 
 * 
 */
public class ReplyMenuItem extends TextMenuItem {
	/** Email Account. */
	private final EmailAccount account;
	
	/** Email Message. */
	private final Message message;
	
	/**
	 * The constructor.
	 * 
	 * @param account The Email Account.
	 * @param emailMessage The Email Message
	 */
	public ReplyMenuItem(EmailAccount account, Message emailMessage) {
		super(R.string.email_reply);
		this.account = account;
		this.message = emailMessage;
	}

	@Override
	public MenuItemHolder createMenu() {
		// Only InternetAddress senders are copied. A null personal name makes RecipientField show
		// the bare address. A message without a sender leaves the list empty.
		RecipientList list = new RecipientList();
		try {
			Address[] senders = message.getFrom();
			for (Address address : senders == null ? new Address[0] : senders) {
				if (address instanceof InternetAddress) {
					InternetAddress realAddr = (InternetAddress) address;
					list.addRecipient(realAddr.getPersonal(), realAddr.getAddress());
				}
			}
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		// Stays empty if the subject cannot be read.
		String subject = "";
		try {
			subject = ArcturusApp.getContext().getString(R.string.email_reply_to, message.getSubject());
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		return new SendEmailItem(this, list, subject, "", account);
	}
}
