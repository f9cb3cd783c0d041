/*
 * Handles the service's broadcasts, trying the actions in a fixed order where the first match
 * wins. BLE toggle actions, screen on and off, and battery changes are handled at all times. Key
 * presses and SMS results are handled only while service.listening is set. Scanning and the
 * compass are switched together when a reader exists; without a reader, only the compass is
 * switched and bleEnabled records its state.
 */
package hk.calvonor.cecid.arcturus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.g.CompassProvider;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

class ServiceEventReceiver extends BroadcastReceiver {

    private static final String TAG = "ArcturusService";

    // The outer service
    final ArcturusService service;

    /**
     * Creates a receiver bound to the given service.
     */
    ServiceEventReceiver(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Screen actions are compared exactly against this value, while the custom actions are
        // compared without regard to case, so "on_ble" matches "ON_BLE".
        final String action = intent.getAction();
        Log.d(TAG,"ArcturusService" + "received BLE....");
        
        // Stays false unless the branches below set it; its only use is as the new value of
        // bleEnabled.
        boolean ble = false;
        if(intent.getAction().equalsIgnoreCase("ON_OFF_BLE")){
            // With a reader, the scanner's own state decides the direction, and the compass
            // follows it.
            if (this.service.rfidReader != null) {
                if(this.service.rfidReader.isScanning()){
                    AlertManager.getInstance().speak
                    (ArcturusApp.getContext().getString(R.string.turn_off_ble), TextToSpeech.QUEUE_FLUSH, null);
                    this.service.rfidReader.stopScan();
                    CompassProvider.getInstance().unregister();
                }else{
                    AlertManager.getInstance().speak
                    (ArcturusApp.getContext().getString(R.string.turn_on_ble), TextToSpeech.QUEUE_FLUSH, null);
                    this.service.rfidReader.startScan();
                    CompassProvider.getInstance().register();
                }
            } else {
                if (this.service.bleEnabled){
                    CompassProvider.getInstance().unregister();
                    AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.turn_off_compass),TextToSpeech.QUEUE_FLUSH,null);
                    // bleEnabled is true here, so ble stays false and the flag is cleared.
                    if(!this.service.bleEnabled) ble = true;
                    this.service.bleEnabled  = ble;
                } else {
                    CompassProvider.getInstance().register();
                    AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.turn_on_compass),TextToSpeech.QUEUE_FLUSH,null);
                    // bleEnabled is false here, so ble becomes true; together with the branch
                    // above, each ON_OFF_BLE flips the flag.
                    if(!this.service.bleEnabled) ble = true;
                    this.service.bleEnabled  = ble;
                }
            }
        }else if(intent.getAction().equalsIgnoreCase("ON_BLE")){
            Log.d(TAG, "ArcturusService"+" start BLE.....");
            if (this.service.rfidReader != null) {
                // Scanning starts only when it is stopped, so a repeated ON_BLE neither restarts
                // it nor speaks again; unlike ON_OFF_BLE, the compass is left alone.
                if(!this.service.rfidReader.isScanning()){
                    AlertManager.getInstance().speak
                    (ArcturusApp.getContext().getString(R.string.turn_on_ble), TextToSpeech.QUEUE_FLUSH, null);
                    this.service.rfidReader.startScan();
                    Log.d(TAG,"ArcturusService"+" start BLE.....");
                }
            }
        }else if(intent.getAction().equalsIgnoreCase("OFF_BLE")){
            Log.d(TAG, "ArcturusService"+" stop BLE.....");
            if (this.service.rfidReader != null) {
                // Scanning stops only when it is running, so a repeated OFF_BLE stays silent.
                if(this.service.rfidReader.isScanning()){
                    AlertManager.getInstance().speak
                    (ArcturusApp.getContext().getString(R.string.turn_off_ble), TextToSpeech.QUEUE_FLUSH, null);
                    this.service.rfidReader.stopScan();
                    Log.d(TAG, "ArcturusService"+" stop BLE.....");
                }
            }
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (this.service.rfidReader != null) {
                // The announcement and compass change happen only when pauseScan returns true.
                // QUEUE_ADD lets current speech finish, whereas the user toggles above use
                // QUEUE_FLUSH.
                if(this.service.rfidReader.pauseScan()){
                    AlertManager.getInstance().getSpeech().speak(
                            this.service.getString(R.string.turn_off_ble),TextToSpeech.QUEUE_ADD,null);
                    CompassProvider.getInstance().unregister();
                }
            }
        }
        else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (this.service.rfidReader != null) {
                // This mirrors the screen-off branch: only a true result from resumeScan announces
                // the change and registers the compass again.
                if(this.service.rfidReader.resumeScan()){
                    AlertManager.getInstance().getSpeech().speak(this.service.getString(R.string.turn_on_ble),TextToSpeech.QUEUE_ADD,null);
                    CompassProvider.getInstance().register();
                }
            }
        }else if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)){
            // Each extra reads as -1 when it is absent.
            final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);    
            final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);   
            final int source = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);    
            // Integer math yields a whole percentage: level 45 of scale 50 gives 4500/50 = 90, and
            // level 33 of scale 70 gives 3300/70 = 47.
            AppData.getInstance().setPhoneBatteryLevel(level*100/scale);
            // A plugged value of 0 means running on battery; any other plug source counts as
            // charging.
            if(source==0){
                AppData.getInstance().setPhoneCharging(false);
            }else{
                AppData.getInstance().setPhoneCharging(true);
            }
            Log.d(TAG, "ArcturusService"+" Level: " + level + " Scale: " + scale + " Source: " + source);
        }
        else if (this.service.listening) {
            if (intent.getAction().equalsIgnoreCase("KeyPressedBrocast")) {
                // Missing extras arrive as -1, and the timestamp is the time of receipt, not the
                // time of the press.
                this.service.dataSender.send
                (new KeyEvent2(intent.getIntExtra("keyPressed", -1), intent.getIntExtra("keyMode", -1),System.currentTimeMillis()));
            }else if (intent.getAction().equalsIgnoreCase("SMSSENT")){
                // The result code carries the send outcome: success is spoken, the four listed
                // errors appear as short toasts, and any other code does nothing.
                switch (getResultCode()){
                case Activity.RESULT_OK:
                    this.service.speech.speak(ArcturusApp.getContext().getResources().getString(R.string.sms_sent), TextToSpeech.QUEUE_ADD,null);
                        break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Toast.makeText(this.service.getBaseContext(), "Radio off", 
                            Toast.LENGTH_SHORT).show();
                        break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Toast.makeText(this.service.getBaseContext(), "Generic failure", 
                            Toast.LENGTH_SHORT).show();
                        break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Toast.makeText(this.service.getBaseContext(), "Null PDU", 
                            Toast.LENGTH_SHORT).show();
                        break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Toast.makeText(this.service.getBaseContext(), "No service", 
                            Toast.LENGTH_SHORT).show();
                    break;
                }
            }else if (intent.getAction().equalsIgnoreCase("String")){
                // For this action, RESULT_OK is spoken as delivered and RESULT_CANCELED appears as
                // a toast; other codes do nothing.
                switch (getResultCode()){
                    case Activity.RESULT_OK:
                        this.service.speech.speak(ArcturusApp.getContext().getResources().getString(R.string.sms_delivered), TextToSpeech.QUEUE_ADD,null);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this.service.getBaseContext(), "SMS not delivered", 
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
