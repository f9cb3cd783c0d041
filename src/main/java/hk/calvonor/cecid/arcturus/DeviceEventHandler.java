/*
 * Routes each Bluetooth device event by its type. Key messages become key events for the service's
 * handleKey; scan tag results are turned into upper-case hex ids for sendTagToGroup; a newly
 * created output stream starts a BluetoothWaitThread; battery reports update AppData. Events of
 * any other type are ignored.
 */
package hk.calvonor.cecid.arcturus;

import android.util.Log;

import hk.calvonor.cecid.arcturus.bluetooth.BatteryEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener;
import hk.calvonor.cecid.arcturus.bluetooth.EventType;
import hk.calvonor.cecid.arcturus.bluetooth.KeyEventMessage;
import hk.calvonor.cecid.arcturus.bluetooth.ScanTagResult;

class DeviceEventHandler implements BluetoothEventListener {

    private static final String TAG = "ArcturusService";

    final ArcturusService service;

    /**
     * Creates a handler bound to the given service.
     *
     * @param service the outer service
     */
    DeviceEventHandler(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener#onEvent
     * (hk.calvonor.cecid.arcturus.bluetooth.BluetoothEvent)
     */
    @Override
    public void onEvent(BluetoothEvent event) {
        if (event.getType() == EventType.KEY_EVENT) {
            KeyEventMessage keyEvent = (KeyEventMessage)event;
            // buildKeyEvent turns the device message into the form handleKey accepts, so the
            // service gets the key right away on the event thread.
            this.service.handleKey(this.service.buildKeyEvent(keyEvent));
        }
        else if (event.getType() == EventType.SCAN_TAG_RESULT){
            // bytesToHex writes two lower-case digits per byte and toUpperCase follows, so a
            // payload of 0x0A, 0xFF gives "0AFF".
            String tagId = ArcturusUtil.bytesToHex(
                    ((ScanTagResult)event).getPayload()).toUpperCase();
            this.service.sendTagToGroup(tagId);
        }
        else if (event.getType() == EventType.OUTPUT_STREAM_CREATED) {
            //Thread to wait for the bluetooth connection, then send the open-service command.
            new BluetoothWaitThread(this).start();

        }
        else if (event.getType() == EventType.BATTERY_STATUS) {
            final int level = ((BatteryEvent)event).getLevel();    
            final int status = ((BatteryEvent)event).getStatus();    

            AppData.getInstance().setDeviceBatteryLevel(level);
            // A status of 0 means not charging, and any other value, of any sign, counts as
            // charging.
            if(status==0){
                AppData.getInstance().setDeviceCharging(false);
            }else{
                AppData.getInstance().setDeviceCharging(true);
            }
            Log.d(TAG, "ArcturusService"+"MALevel: " + level + " Status: " + status);
        }
    }
}
