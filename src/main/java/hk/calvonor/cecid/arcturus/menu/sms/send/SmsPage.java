/*
 * Builds the SMS form as a menu group of three children: the recipient field, the text field and
 * the send item. They share one UnsavedChangesMenuItem that watches the two fields. The send item
 * calls back into resolveItem, which reads both fields and hands the numbers and text to
 * SmsProvider. It then returns the form's own item to leave the form, while a null result keeps
 * the user on send. All spoken feedback goes through AlertManager and cuts off any speech in
 * progress.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.compose.Recipient;
import hk.calvonor.cecid.arcturus.email.compose.RecipientList;
import hk.calvonor.cecid.arcturus.menu.ActionMenuItem;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ConfirmMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemResolver;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.UnsavedChangesMenuItem;
import hk.calvonor.cecid.arcturus.sms.SmsProvider;

import java.util.List;

/**
 * The form that writes an SMS: the recipients, the text typed by multi-tap, and send. Backing out
 * of it while a field is changed asks to confirm first.
 */
public class SmsPage extends MenuGroup implements ItemResolver {
	private final SmsRecipientField recipientField;
	private final SmsContentField contentField;

	/**
	 * @param parent The item the form is opened from.
	 * @param recipients The recipients to start with (name, number).
	 * @param body The text to start with.
	 */
	public SmsPage(ActionResult parent, RecipientList recipients, String body) {
		super(parent);
		// One confirm item serves as the MenuItemInfo of all three children, so a change in either
		// watched field is seen by the same unsaved-changes check.
		ConfirmMenuItem form = new UnsavedChangesMenuItem();
		recipientField = new SmsRecipientField(form, recipients);
		contentField = new SmsContentField(form, body);
		form.addWatchedItem(recipientField);
		form.addWatchedItem(contentField);

		// The order of addChild calls is the order the items are offered in: recipients, text,
		// then send.
		addChild(recipientField);
		addChild(contentField);
		ActionMenuItem sendItem = new ActionMenuItem(form, ActionMenuItem.SEND, R.string.sms_send);
		// The send item asks this form to resolve its label.
		sendItem.setResolver(this);
		addChild(sendItem);
	}

	/**
	 * Sends the text to each recipient, the number being typed included, and goes back to the
	 * form's item; the sent report is spoken when it comes. Without a recipient or without text it
	 * says so and stays on send.
	 */
	@Override
	public ActionResult resolveItem(String key) {
		ActionResult result = null;
		if (ActionMenuItem.SEND.equals(key)) {
			Context context = ArcturusApp.getContext();
			List recipients = recipientField.buildRecipientList().getRecipients();
			String body = contentField.getValue();
			// Recipients are checked before the text, so when both are missing only the
			// no-recipient message is spoken.
			if (recipients.isEmpty()) {
				speak(context.getString(R.string.sms_noreceiver));
			} else if (body.isEmpty()) {
				speak(context.getString(R.string.sms_nocontent));
			} else {
				// Each recipient's address becomes one element of numbers, in list order; for
				// example, two recipients give a two-element array passed to a single sendMessage
				// call.
				String[] numbers = new String[recipients.size()];
				for (int i = 0; i < numbers.length; i++) {
					numbers[i] = ((Recipient) recipients.get(i)).getAddress();
				}
				SmsProvider.getInstance().sendMessage(numbers, body);
				// The returned item is both where the menu goes back to and the text spoken as
				// confirmation.
				result = getItem();
				speak(result.getText());
			}
		}
		// Null for any key other than SEND, and after either spoken error, so the menu stays where
		// it is.
		return result;
	}

	private static void speak(String text) {
		// QUEUE_FLUSH drops whatever is still queued, so only the latest message is heard.
		AlertManager.getInstance().speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
}
