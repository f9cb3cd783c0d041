package hk.calvonor.cecid.arcturus.email;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.Checkable;
import hk.calvonor.cecid.arcturus.menu.ItemSelector;

import java.util.Date;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Walks the inbox's messages by their 1-based message number, wrapping at both ends. current is
 * null before the first move.
 */
public class MessageCursor extends ItemSelector {

	private final EmailAccount account;
	private MessageDetailList current = null;

	public MessageCursor(EmailAccount account) {
		this.account = account;
	}

	public MessageDetailList getCurrent() {
		return current;
	}

	/**
	 * A Date from the detail list is spoken as a received-time phrase; anything else is spoken
	 * through its toString.
	 */
	public ActionResult createRow(MessageDetailList details, Object lastText) {
		MessageItem item = null;
		if (lastText instanceof Date) {
			Date receivedDate = (Date) lastText;
			String timeRec = ArcturusApp.getContext().getString(R.string.email_received_time, ArcturusUtil.formatDate(receivedDate.getTime(), false));
			item = new MessageItem(this, timeRec, account, details.getMessage());
		} else {
			item = new MessageItem(this, lastText.toString(), account, details.getMessage());
		}
		return item;
	}

	@Override
	public ActionResult select(Checkable item, Object lastText) {
		return createRow((MessageDetailList) item, lastText);
	}

	/**
	 * Flags and expunges the current message, then builds the follow-up item and hands it to the
	 * list. When only one message was left, focus goes to the parent's parent.
	 */
	public ActionResult deleteCurrent(ActionResult deleteItem) {
		Message messageToDelete = current.getMessage();
		ActionResult nextAction = null;
		Context context = ArcturusApp.getContext();
		try {
			String deletedMsg = "";
			int count = account.getInbox().getMessageCount();
			int position = messageToDelete.getMessageNumber();
			// Flagging alone does not remove the message; the expunge that follows applies it.
			messageToDelete.setFlag(Flags.Flag.DELETED, true);
			account.getInbox().expunge();
			if (count > 1) {
				deletedMsg = context.getString(R.string.email_delete_one_message);
				// The messages after the deleted one have moved down by one; after the last one
				// comes the first.
				current = new MessageDetailList(account, position < count ? position : 1);
				nextAction = createRow(current, current.next());
				notifyListeners(current, nextAction);
			} else {
				deletedMsg = context.getString(R.string.email_delete_all_message);
				nextAction = deleteItem.getParent().getParent();
			}

			AlertManager.getInstance().getSpeech().speak(deletedMsg + nextAction.getText(), TextToSpeech.QUEUE_FLUSH,
					null);
		} catch (MessagingException ex) {
			ex.printStackTrace();
			AlertManager.getInstance().getSpeech()
					.speak(context.getString(R.string.email_delete_fail),
							TextToSpeech.QUEUE_FLUSH, null);
			// When the delete fails, focus also returns two levels up.
			nextAction = deleteItem.getParent().getParent();
		}
		return nextAction;
	}

	/**
	 * Before any move, this starts at message 1. From message 1 it wraps to the last message.
	 */
	public MessageDetailList moveToPrevious() {
		try {
			if (current == null) {
				// An empty inbox leaves current null.
				if (account.getInbox().getMessageCount() > 0) {
					current = new MessageDetailList(account, 1);
				}
			} else {
				int position = current.getMessage().getMessageNumber();

				int messageCount = account.getInbox().getMessageCount();
				if (position == 1) {
					int newPosition = messageCount;
					current = new MessageDetailList(account, newPosition);
				} else {
					int newPosition = position - 1;
					current = new MessageDetailList(account, newPosition);
				}
			}
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MailException(e);
		}
		return current;
	}

	public MessageDetailList moveToNext() {
		try {
			if (current == null) {
				if (account.getInbox().getMessageCount() > 0) {
					current = new MessageDetailList(account, 1);
				}
			} else {
				int next = nextMessageNumber();
				// -1 is returned only when the inbox is empty; the cursor then goes back to having
				// no selection.
				if (next == -1) {
					current = null;
				} else {
					current = new MessageDetailList(account, next);
				}
			}
		} catch (MessagingException e) {
			throw new MailException(e);
		}
		return current;
	}

	/**
	 * Requires current to be set. For example, with 5 messages: position 3 gives 4, position 5
	 * gives 1, and with no messages the result is -1.
	 */
	public int nextMessageNumber() throws MessagingException {
		int position = current.getMessage().getMessageNumber();
		Log.e("EmailContentList", "next message number '" + position + "'");
		int messageCount = account.getInbox().getMessageCount();
		int next;
		if (position < messageCount) {
			next = position + 1;
		} else if (messageCount > 0) {
			next = 1;
		} else {
			next = -1;
		}
		return next;
	}

	/**
	 * @return true when the mailbox holds no message
	 */
	public boolean isEmpty() {
		try {
			return account.getInbox().getMessageCount() == 0;
		} catch (MessagingException e) {
			throw new MailException(e);
		}
	}

	@Override
	public void reset() {
		current = null;
	}

	@Override
	public Object next() {
		return moveToNext();
	}

	@Override
	public Object current() {
		return getCurrent();
	}

	@Override
	public Object previous() {
		return moveToPrevious();
	}

}
