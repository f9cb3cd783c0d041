/*
 * A password entry item that runs a LoginTask through a TimedCallController with a 5-second limit
 * when the centre key goes down. The item listens to its own timer: onStart announces the wait,
 * and onResult either builds the follow-up item through the subclass's buildItem and moves menu
 * focus to it, or speaks an authentication or general mail error. onTimeout speaks the general
 * error, and any other key cancels a pending login before going to normal text input.
 */
package hk.calvonor.cecid.arcturus.email;

import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TimedCallController;
import hk.calvonor.cecid.arcturus.TimedCallListener;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.InputMenuItem;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

public abstract class EmailLoginItem extends InputMenuItem implements
		TimedCallListener {

	private final TimedCallController timer;

	public EmailLoginItem() {
		// Starts with empty input; the typed text becomes the password that LoginTask reads.
		super("");
		// The task needs a reference back to this item because it reads the typed text only when
		// it runs.
		this.timer = new TimedCallController(new LoginTask(this), 5000L);
		timer.addListener(this);
	}

	public abstract ActionResult buildItem(EmailAccount account);

	@Override
	public ActionResult handleKey(KeyEvent2 keyEvt) {
		ActionResult result = this;
		int keyCode = keyEvt.getKeyCode();
		int action = keyEvt.getAction();
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				&& action == KeyEvent.ACTION_DOWN) {
			timer.start();
		} else {
			timer.cancel();
			result = super.handleKey(keyEvt);
		}
		return result;
	}

	@Override
	public void onStart() {
		String msg = ArcturusApp.getContext().getString(
				R.string.email_login_waiting);
		AlertManager.getInstance().getSpeech()
				.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onResult(Object result) {
		// A result of any other type falls through all three checks and nothing is spoken.
		if (result instanceof EmailAccount) {
			ActionResult action = buildItem((EmailAccount) result);
			announceItem(action);
			MenuMode.getInstance().setCurrentNode(action);
			return;
		}
		// AuthenticationFailedException is a subclass of MessagingException, so it must be tested
		// first or the specific message would never be spoken.
		if (result instanceof AuthenticationFailedException) {
			AlertManager.getInstance().getSpeech()
					.speak(ArcturusApp.getContext().getString(R.string.email_login_auth_fail), TextToSpeech.QUEUE_FLUSH, null);
			return;
		}
		if (result instanceof MessagingException) {
			AlertManager.getInstance().getSpeech()
					.speak(ArcturusApp.getContext().getString(R.string.email_error), TextToSpeech.QUEUE_FLUSH, null);
			return;
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onTimeout() {
		AlertManager.getInstance().getSpeech()
				.speak(ArcturusApp.getContext().getString(R.string.email_error), TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.email_ask_enter_password);
	}

}
