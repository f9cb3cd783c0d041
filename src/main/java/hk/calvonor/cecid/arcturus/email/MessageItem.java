/*
 * One spoken line of a message in the inbox list. Opening it gives a submenu with Reply and Delete
 * for that message. A MailException thrown during key handling is turned into the spoken general
 * email error, and focus stays on this item.
 */
package hk.calvonor.cecid.arcturus.email;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.SpeechMenuItem;

import javax.mail.Message;

public class MessageItem extends SpeechMenuItem {

	private final String text;
	private final EmailAccount account;
	private final Message message;
	private final MessageCursor cursor;

	public MessageItem(MessageCursor cursor, String text, EmailAccount account, Message msg) {
		this.cursor = cursor;
		this.text = text;
		this.account = account;
		this.message = msg;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 keyEvt) {
		ActionResult result = this;
		try {
			result = super.handleKey(keyEvt);
		} catch (MailException ex) {
			AlertManager.getInstance().getSpeech()
					.speak(ArcturusApp.getContext().getString(R.string.email_error), TextToSpeech.QUEUE_FLUSH, null);
		}
		return result;
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup child = new MenuGroup(this);
		ReplyMenuItem replyMenuItem = new ReplyMenuItem(account, message);
		child.addChild(replyMenuItem);
		// Delete gets this item's cursor, so it removes whichever message is current in the
		// cursor.
		DeleteMessageItem deleteMessageItem = new DeleteMessageItem(cursor);
		child.addChild(deleteMessageItem);
		return child;
	}

	@Override
	public String getText() {
		return text;
	}

}
