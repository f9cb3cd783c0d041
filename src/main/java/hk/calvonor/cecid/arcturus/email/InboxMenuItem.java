/*
 * A timed menu item that opens an EmailAccount's inbox and lists its messages through a
 * MessageCursor wrapped in an ItemCursorAdapter. Selection is refused with a spoken notice while
 * no network is connected. performAction runs the superclass's timed work and turns a
 * MailException into a null result, keeping the exception in lastError. handleResult then speaks
 * an authentication or general error, or passes the null on when no error was kept, so the
 * empty-mailbox description is spoken.
 */
package hk.calvonor.cecid.arcturus.email;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TimedMenuItem;

import javax.mail.AuthenticationFailedException;

/**
 * Overall view of mails.
 */
public class InboxMenuItem extends TimedMenuItem {

	private static final String INBOX_ID = "inbox";

	/**
	 * Written by performAction and read by handleResult. It is cleared at the start of every
	 * attempt so that an old failure is never reported for a later empty inbox.
	 */
	private MailException lastError = null;
	private final EmailAccount account;

	public InboxMenuItem(EmailAccount account) {
		this.account = account;
	}

	@Override
	public ActionResult handleKey(KeyEvent2 keyEvt) {
		ActionResult result = this;
		int keyCode = keyEvt.getKeyCode();
		int action = keyEvt.getAction();
		// Only the activating keys need the network check; all other keys go straight to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && action == KeyEvent.ACTION_DOWN) {
			if (ArcturusUtil.isNetworkConnected()) {
				result = super.handleKey(keyEvt);
			} else {
				AlertManager.getInstance().getSpeech().speak(ArcturusApp.getContext().getString(R.string.email_network_notavailable),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			result = super.handleKey(keyEvt);
		}
		return result;
	};

	@Override
	protected ActionResult performAction() {
		lastError = null;
		ActionResult result = null;
		try {
			result = super.performAction();
		} catch (MailException ex) {
			lastError = ex;
		}
		return result;
	}

	@Override
	protected void handleResult(Object result) {
		if (result != null) {
			super.handleResult(result);
		} else if (lastError != null) {
			// MessageCursor wraps the mail library's MessagingException as this exception's cause,
			// so the cause tells an authentication failure apart from other errors.
			if (lastError.getCause() instanceof AuthenticationFailedException) {
				// Authentication fails
				AlertManager.getInstance().getSpeech()
						.speak(ArcturusApp.getContext().getString(R.string.email_login_auth_fail), TextToSpeech.QUEUE_FLUSH, null);
			} else {
				AlertManager.getInstance().getSpeech()
				.speak(ArcturusApp.getContext().getString(R.string.email_error), TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			// A null result with no recorded error is an empty mailbox: the description is spoken.
			super.handleResult(result);
		}
	}

	@Override
	public MenuItemHolder createMenu() {
		Log.e("EmailMenuItem", "beforeLogin");
		MessageCursor messages = new MessageCursor(account);
		// Returns null for an empty mailbox; getDescription gives the text for that case.
		return messages.isEmpty() ? null : new ItemCursorAdapter(this, messages);
	}

	@Override
	public String getDescription() {
		return ArcturusApp.getContext().getString(R.string.email_noEmail);
	}

	@Override
	public long getTimeout() {
		return 6000;
	}

	@Override
	public String getKey() {
		return INBOX_ID;
	}

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(R.string.email_timeout);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.email_all);
	}

	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(R.string.email_waiting);
	}

}
