/*
 * A menu entry that switches the audio mode between MODE_NORMAL and in-call with the speakerphone,
 * then speaks a confirmation.
 */
package hk.calvonor.cecid.arcturus.settings;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class SoundOutputToggle extends TextMenuItem {

	public SoundOutputToggle(int resId) {
		super(resId);
		
	}

	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		ActionResult result;
		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();
		// Acts only on key-down of volume up or centre; key-up and every other key fall through to
		// the default handling.
		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)&& keyAction == KeyEvent.ACTION_DOWN){
			// Called first so that its text can end the spoken confirmation.
			result = this.finishAction();			
			Context context = ArcturusApp.getContext();
			AudioManager adm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Any mode other than MODE_NORMAL, not just in-call, takes the second branch and
			// returns to MODE_NORMAL with Bluetooth SCO started and turned on.
			if(adm.getMode()== AudioManager.MODE_NORMAL){
				adm.setMode(AudioManager.MODE_IN_CALL);
				adm.setSpeakerphoneOn(true);
				}else{
				adm.setMode(AudioManager.MODE_NORMAL);
				adm.startBluetoothSco();
				adm.setBluetoothScoOn(true);
				}//close if
			
			// QUEUE_FLUSH drops any speech still queued, so the confirmation is heard at once.
			AlertManager.getInstance().getSpeech().speak(
					new StringBuilder(context.getString(R.string.setting_sound_output_complete)).append(".")
							.append(result.getText()).toString(),
					TextToSpeech.QUEUE_FLUSH, null);
		
		}else{
			result = super.handleKey(event);
		}//close if
		return result;
	}
}
