package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

import java.util.TimerTask;

//Input the time difference, and record the event in the future
class KeyTimerTask extends TimerTask{
	final KeyDecoder outer;
	/**
	 * The key
	 */
	private final String key;
	
	KeyTimerTask(KeyDecoder outer, String key){
		super();
		this.outer = outer;
		this.key = key;
	}
	
	/**
	 * Runs on the Timer's own thread once the delay passes, and reports the key's mapped code
	 * through the decoder's listener.
	 */
	@Override
	public void run() {
		//If nothing happens after a time difference, execute the key
			outer.listener.onKeyEvent(new KeyPress((Integer) KeyDecoder.keyCodeMap.get(key),
					KeyPress.ACTION_PRESS));
			Log.d("Single", "Input Key: " + key + "        Final Key: "
					+ String.valueOf((Object) KeyDecoder.keyCodeMap.get(key)));
	};
};
