/*
 * TimerTask scheduled by KeyDecoder.scheduleLongPress that reports a long press of its key after
 * 600 ms.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

import java.util.TimerTask;

class LongPressTask extends TimerTask
{
  private final String key;
  final KeyDecoder decoder;
  
  LongPressTask(KeyDecoder decoder, String key)
  {
  	this.decoder = decoder;
    this.key = key;
  }
  
  @Override
  public void run()
  {
    decoder.listener.onKeyEvent(new KeyPress(((Integer)KeyDecoder.keyCodeMap.get(this.key)).intValue(), KeyPress.ACTION_LONG_PRESS));
    // Set after notifying the listener, so the coming key-up in onKeyPressed sends no single or
    // double press.
    decoder.longPressFired =true;
    Log.d("LONG", "Input Key: " + this.key + "        Final Key: " + KeyDecoder.keyCodeMap.get(this.key));
  }

}
