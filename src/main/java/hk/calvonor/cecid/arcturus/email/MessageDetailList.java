/*
 * Loads one inbox message by its 1-based number and lays it out as an ordered list of spoken
 * lines. The lines are position and subject, the received date, sender and To recipients when
 * present, then the body split into sentences. MessageCursor turns the line in focus into a
 * MessageItem and treats the Date line specially.
 */
package hk.calvonor.cecid.arcturus.email;

import android.content.Context;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ListCursor;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;

public class MessageDetailList extends ListCursor {

	private Message message;

	public MessageDetailList(EmailAccount account, int messageNumber) {
		try {
			message = account.getInbox().getMessage(messageNumber);
			Context context = ArcturusApp.getContext();

			String positionTxt = context.getString(R.string.email_position, Integer.toString(messageNumber));
			String subjectTxt = context.getString(R.string.email_subject) + message.getSubject();
			String posAndSubTxt = positionTxt + "," + subjectTxt;
			add(posAndSubTxt);
			// Added as a Date object rather than text. MessageCursor.createRow recognises it by
			// its type and formats it as a received-time phrase.
			add(message.getReceivedDate());

			Address[] addrs = message.getFrom();

			if (addrs != null && addrs.length > 0) {
				String fromTxt = context.getString(R.string.email_from)
						+ EmailUtil.joinAddresses(message.getFrom());
				add(fromTxt);
			}
			addrs = message.getRecipients(Message.RecipientType.TO);
			if (addrs != null && addrs.length > 0) {
				String toTxt = context.getString(R.string.email_to)
						+ EmailUtil.joinAddresses(addrs);
				add(toTxt);
			}
			String body = EmailUtil.getBodyText(message);
			// A message with no body text adds no sentence lines.
			if (body != null) {
				String[] displaySentences = EmailUtil.splitSentences(body);
				for (String sent : displaySentences) {
					add(sent);
				}
			}
		} catch (MessagingException ex) {
			ex.printStackTrace();
			throw new MailException(ex);
		}

	}

	public Message getMessage() {
		return message;
	}

}
