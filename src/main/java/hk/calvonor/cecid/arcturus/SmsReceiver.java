/*
 * Handles incoming SMS broadcasts for the service. While the listening flag is set, it pulls the
 * messages from the intent, resolves the first sender through ArcturusUtil, builds a sentence from
 * two string resources and queues it on the service's speech engine. While listening is off,
 * nothing is read from the intent.
 */
package hk.calvonor.cecid.arcturus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * Announces who sent each incoming SMS, only while the service is listening. The sender is
 * spoken as the contact name, or as the spelt-out number when no contact matches.
 */
class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = "ArcturusService";

    // The outer service
    final ArcturusService service;

    /**
     * Creates a receiver bound to the given service.
     */
    SmsReceiver(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.service.listening) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            // An intent that carries no messages is dropped without speaking.
            if (messages == null || messages.length == 0) {
                return;
            }
            // A long message arrives in several parts from the same sender; it is announced once.
            String address = messages[0].getOriginatingAddress();
            Log.d(TAG, "ArcturusService" + " SMS from: " + address);
            String name = address == null ? null : ArcturusUtil.getContactName(address);
            if (name == null && address != null) {
                name = ArcturusUtil.toSpokenText(address);
            }
            String text = this.service.getString(R.string.sms) + ". "
                    + this.service.getString(R.string.sms_sender, name);
            // QUEUE_ADD appends the announcement after any speech already queued, so it does not
            // cut off what is being said.
            this.service.speech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
