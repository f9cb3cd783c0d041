/*
 * Forwards tag ids from broadcasts to the service group, but only while service.listening is set.
 */
package hk.calvonor.cecid.arcturus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TagReceiver extends BroadcastReceiver {

    private static final String TAG = "ArcturusService";

    // The outer service
    final ArcturusService service;

    /**
     * Creates a receiver bound to the given service.
     */
    TagReceiver(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG,"Tag received.........................");
        if (this.service.listening) {
            // An intent without an "id-1" byte array yields null and is ignored.
            byte[] id1 = intent.getByteArrayExtra("id-1");
            if (id1 != null){
                // Upper-case hex with two digits per byte, e.g. 0x1B, 0x02 gives "1B02", the same
                // form the Bluetooth path sends.
                String tagId = ArcturusUtil.bytesToHex(id1).toUpperCase();
                this.service.sendTagToGroup(tagId);
            }
        }
    }
}
