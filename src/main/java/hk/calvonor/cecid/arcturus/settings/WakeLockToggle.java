/*
 * A menu entry that flips the shared wake lock: it releases a held lock, or acquires a free one
 * only while the screen is on. Each case that speaks uses the completion string followed by the
 * finished action's text.
 */
package hk.calvonor.cecid.arcturus.settings;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class WakeLockToggle extends TextMenuItem {

	public WakeLockToggle(int resId) {
		super(resId);

	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		ActionResult result;
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& keyAction == KeyEvent.ACTION_DOWN) {
			// Finishing first gives the result text used in the spoken messages below.
			result = this.finishAction();
			TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
			Context context = ArcturusApp.getContext();
			// Releasing is silent; no confirmation is spoken in this branch.
			if (AlertManager.getInstance().getWakeLock().isHeld()) {
				AlertManager.getInstance().getWakeLock().release();
			} else {
				// With the screen off, the lock is not acquired and only a message is spoken.
				if (!AlertManager.getInstance().getPowerManager().isScreenOn()) {
					tts.speak(new StringBuilder(context.getString(R.string.setting_wake_screenon)).append(".")
							.append(result.getText()).toString(), TextToSpeech.QUEUE_FLUSH, null);
				} else {
					// Acquired only while the screen is on, and the set message is spoken
					// afterwards.
					AlertManager.getInstance().getWakeLock().acquire();
					tts.speak(new StringBuilder(context.getString(R.string.setting_wake_set_already)).append(".")
							.append(result.getText()).toString(), TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		}else{
			result = super.handleKey(event);
		}
		return result;
	}
}
