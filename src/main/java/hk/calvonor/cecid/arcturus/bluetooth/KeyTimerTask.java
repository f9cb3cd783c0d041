package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

import java.util.TimerTask;

//Input the time difference, and record the event in the future
class KeyTimerTask extends TimerTask{
	final KeyDecoder decoder;
	/**
	 * The key
	 */
	private final String key;
	
	KeyTimerTask(KeyDecoder decoder, String key){
		super();
		this.decoder = decoder;
		this.key = key;
	}
	
	/**
	 * Runs on the Timer's own thread once the delay passes, and reports the key's mapped code
	 * through the decoder's listener.
	 */
	@Override
	public void run() {
		//If nothing happens after a time difference, execute the key
			decoder.listener.onKeyEvent(new KeyPress((Integer) KeyDecoder.keyCodeMap.get(key),
					KeyPress.ACTION_PRESS));
			Log.d("Single", "Input Key: " + key + "        Final Key: "
					+ String.valueOf(KeyDecoder.keyCodeMap.get(key)));
	};
};
