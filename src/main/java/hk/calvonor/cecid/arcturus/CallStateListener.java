package hk.calvonor.cecid.arcturus;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses AudioPlayer when the phone rings and resumes it when the call state returns to idle. The
 * off-hook state is not handled, so audio stays paused through the call.
 */
class CallStateListener extends PhoneStateListener {

    // The outer service
    final ArcturusService service;

    /**
     * Creates a listener bound to the given service.
     */
    CallStateListener(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.telephony.PhoneStateListener#onCallStateChanged(int, java.lang.String)
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // If we're playing something, pause
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
                // The flag is set only when this listener actually paused playback, so idle does
                // not restart audio that was already stopped.
                this.service.phoneListening = true;
            }
        }
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            // If we were paused due to a phone call, then we'll start up again
            if (this.service.phoneListening ) {
                // Resumes only playback that was paused on a ring, and clears the flag so that
                // music paused by hand later stays paused.
                this.service.phoneListening = false;
                AudioPlayer.getInstance().resume();
            }
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
