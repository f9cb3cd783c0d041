package hk.calvonor.cecid.arcturus.email.compose;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ConfirmMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemResolver;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.UnsavedChangesMenuItem;
import hk.calvonor.cecid.arcturus.email.EmailAccount;
import hk.calvonor.cecid.arcturus.email.PrefixedItem;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**The menu that combines sending an email,
 * which include the sending button ond the
 * menu group of recipient fields, email subject
 * field and content field.
 * 
 *
 */
public class SendEmailItem extends MenuGroup implements ItemResolver {
	private final RecipientField recipientField;
	private final PrefixedItem subjectField;
	private final PrefixedItem contentField;
	private final SendMenuItem sendMenu;
	private final EmailAccount account;
	
	/**
	 * @param parent The parent menu.
	 * @param recipientList The recipient list to be initiated with.
	 * @param subject The email subject to be initiated with.
	 * @param content The email content to be initiated with.
	 * @param account The email account to be used to send the email.
	 */
	public SendEmailItem(ActionResult parent, RecipientList recipientList, String subject, String content, EmailAccount account) {
		super(parent);
		// The three fields and the send item all share this one info object, and each field is
		// registered in it.
		ConfirmMenuItem unsaved = new UnsavedChangesMenuItem();
		recipientField = new RecipientField(unsaved, recipientList);
		subjectField = new PrefixedItem(unsaved, subject, R.string.email_subject);
		contentField = new PrefixedItem(unsaved, content, R.string.email_content);
		unsaved.addWatchedItem(recipientField);
		unsaved.addWatchedItem(subjectField);
		unsaved.addWatchedItem(contentField);
		
		addChild(recipientField);
		addChild(subjectField);
		addChild(contentField);
		sendMenu = new SendMenuItem(unsaved);
		// The send item asks this group to resolve its key; only SEND_LABEL is handled.
		sendMenu.setResolver(this);
		addChild(sendMenu);
		this.account = account;
	}

	@Override
	public ActionResult resolveItem(String key) {
		// Stays null for any key other than SEND_LABEL.
		ActionResult ans = null;
		if (SendMenuItem.SEND_LABEL.equals(key)) {
			Context context = ArcturusApp.getContext();
			final TextToSpeechManager speech = AlertManager.getInstance().getSpeech();
			Log.e("EmailEnterMenuItemList", "Calling send! ");
			// Includes any address still being typed, through buildRecipientList.
			List recipients = recipientField.buildRecipientList().getRecipients();
			
			Session session = account.createSession();
			int errorMsg = R.string.email_send_fail;
			// QUEUE_FLUSH makes the waiting prompt cut off any speech in progress before the
			// blocking send.
			speech.speak(context.getString(R.string.email_send_waiting), 
					TextToSpeech.QUEUE_FLUSH, null);
			try {
				Message msg = new MimeMessage(session);
				// The sender is the stored account email, read at send time.
				msg.setFrom(new InternetAddress(AppData.getInstance().getEmailName()));
				for (Iterator iter = recipients.iterator(); iter.hasNext();) {
					Recipient recipient = (Recipient) iter.next();
					Log.e("EmailComposeMenuItemList", 
							"Send email : '" + recipient.getAddress() + "'");
					// A null name adds the bare address. The named constructor can throw
					// UnsupportedEncodingException.
					if (recipient.getName() == null) {
						msg.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient.getAddress()));
					} else {
						msg.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient.getAddress(), recipient
								.getName()));
					}
				}
				msg.setSubject(subjectField.getValue());
				msg.setText(contentField.getValue());
				// Blocks until the message is handed over or an exception is thrown.
				Transport.send(msg);
				//Reaching here means the email has been sent.
				ans = getItem();
				speech.speak(context.getString(R.string.email_sent)
						+ ","
						+ ans.getText(),
						TextToSpeech.QUEUE_FLUSH, null);
				return ans;
			} catch (AuthenticationFailedException e) {
				errorMsg = R.string.email_login_auth_fail;
			} catch (AddressException e) {
				e.printStackTrace();
			} catch (MessagingException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			
			speech.speak(context.getString(errorMsg),
					TextToSpeech.QUEUE_FLUSH, null);
			// Failure also leaves the form to its item, after speaking the error.
			ans = getItem();
		} 
		return ans;
	}
}
