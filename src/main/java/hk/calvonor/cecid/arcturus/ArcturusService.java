/*
 * Long-running service that ties together tag scanning, Bluetooth key input, speech and alerts.
 * onCreate sets up text-to-speech, registers broadcast receivers and a call-state listener, hands
 * the vibrator, a wake lock and the power manager to the AlertManager singleton, and starts the
 * tag scanner. onStartCommand can run more than once: it builds a fresh TagInformationReader,
 * creates the key sender once, starts a classic Bluetooth connector when Bluetooth Low Energy is
 * unavailable, and replaces the battery monitor. onDestroy undoes the registrations and stops the
 * scanner, connector and sensor providers.
 */
package hk.calvonor.cecid.arcturus;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener;
import hk.calvonor.cecid.arcturus.bluetooth.KeyEventMessage;
import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.taghistory.TagHistoryStorer;
import hk.calvonor.cecid.arcturus.input.EventSender;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.KeyHandler;
import hk.calvonor.cecid.arcturus.location.PlaceTracker;
import hk.calvonor.cecid.arcturus.location.TagInformationReader;
import hk.calvonor.cecid.arcturus.location.TagRecord;
import hk.calvonor.cecid.arcturus.menu2.FriendMenuStore;
import hk.calvonor.cecid.arcturus.menu.notification.BatteryMonitor;
import hk.calvonor.cecid.arcturus.routing.PathUtil;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;
import hk.calvonor.cecid.arcturus.reader.scan.ReaderListener;
import hk.calvonor.cecid.arcturus.reader.scan.TagScanner;
import hk.calvonor.cecid.arcturus.reader.scan.filter.RssiThresholdFilter;
import hk.calvonor.cecid.arcturus.reader.scan.filter.TagFilter;
import hk.calvonor.cecid.arcturus.g.CompassProvider;
import hk.calvonor.cecid.arcturus.g.GyroDirectionProvider;

import java.util.ArrayList;
import java.util.List;

public class ArcturusService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, KeyHandler {
    private static final String TAG = "ArcturusService";
    TextToSpeechManager speech;
    EventSender dataSender;
    MaBluetoothConnector bluetoothConnector;
    private Vibrator vibrator;
    TagScanner rfidReader;
    private SharedPreferences preferences;

    /**
     * Null until onStartCommand runs, and replaced on every later start.
     */
    private TagInformationReader tagReader = null;
    /**
     * While true, sendTagToGroup also passes each accepted tag to tagReader.
     */
    boolean listening = false;
    private final BroadcastReceiver smsReceiver = new SmsReceiver(this);

    boolean phoneListening = false;
    PhoneStateListener phoneStateListener = new CallStateListener(this);

    boolean bleEnabled = false;
    /**
     * One receiver instance is registered under several filters in onCreate and removed by a
     * single unregisterReceiver call in onDestroy.
     */
    private final BroadcastReceiver keyReceiver = new ServiceEventReceiver(this);

	private final BroadcastReceiver tagReceiver = new TagReceiver(this);

    /**
     * Registered only in onStartCommand, and only when a classic Bluetooth connector is created
     * there.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

    private ReaderListener readerListener = new BleScanCallback(this);

    private BluetoothEventListener deviceEventListener = new DeviceEventHandler(this);

    /**
     * The not-exported flag is used only from Android 13 (TIRAMISU) on, where it exists. Earlier
     * versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Copies the key code and action from the Bluetooth message and stamps them with the current
     * wall-clock time in milliseconds.
     */
    KeyEvent2 buildKeyEvent(KeyEventMessage message) {

        int keycode = message.getKeyCode();
        int actionid = message.getAction();
        Log.d("In Services: ", "Key: " + keycode + "    mode:    " + actionid);
        long keyPressTime = System.currentTimeMillis();
        return new KeyEvent2(keycode, actionid, keyPressTime);
    }

    /**
     * The address is upper-cased before group lookup and hex decoding, and a group address, if
     * found, replaces it. The tag is stored only when PathUtil.isInvalidMove returns false, and
     * tagReader is fed only while listening.
     */
    void sendTagToGroup(String tagAddress) {
        tagAddress = tagAddress.toUpperCase();
		// Holds a single record, because handleTags and readTags both take lists.
		List<TagRecord> tagcache = new ArrayList<TagRecord>();

		String group = ParseDotComUtil.getGroupAddress(tagAddress);
		if(group != null){
			Log.d(TAG, "ArcturusService Have Group Address: "+tagAddress+" --> "+group);
			tagAddress = group;
		}
		if(!PathUtil.isInvalidMove(tagAddress)) {
			// An accepted tag goes first to the history store, then to the place tracker, then to
			// the reader.
			TagHistoryStorer.store(tagAddress);
			tagcache.add(new TagRecord(ArcturusUtil.hexToBytes(tagAddress), 1));
			PlaceTracker.getInstance().handleTags(tagcache);
			if (listening) {
                tagReader.readTags(tagcache);
            }
        }
    }

    protected TextToSpeechManager getSpeech() {
        return speech;
    }

    @Override
    public void handleKey(KeyEvent2 event) {
        // dataSender is created in onStartCommand, so keys handled before the first start reach a
        // null sender.
        dataSender.send(event);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * called when the service is created.
     * */
    @Override
    public void onCreate() {
        super.onCreate();
        // The returned instance is discarded; the call only makes the singleton exist before the
        // rest of setup.
        SqliteUtil.getInstance();
        Log.e(TAG, "On create?");
        // Speech is created first because AlertManager receives it on the next line.
        speech = new TextToSpeechManager(this, new ServiceFlagSetter(this));
        AlertManager.getInstance().setSpeech(speech);
        registerAppReceiver(keyReceiver, new IntentFilter("KeyPressedBrocast"));
        registerAppReceiver(keyReceiver, new IntentFilter("SMSSENT"));
        registerAppReceiver(keyReceiver, new IntentFilter("String"));
		
		registerAppReceiver(keyReceiver, new IntentFilter("ON_OFF_BLE"));
        registerAppReceiver(keyReceiver, new IntentFilter("ON_BLE"));
        registerAppReceiver(keyReceiver, new IntentFilter("OFF_BLE"));

        registerAppReceiver(keyReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerAppReceiver(keyReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        registerAppReceiver(keyReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerAppReceiver(keyReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Registered directly, so on every API level without the not-exported flag that
        // registerAppReceiver would add.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        TelephonyManager teleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (teleManager != null) {
            // Call-state events go to phoneStateListener until onDestroy switches it to
            // LISTEN_NONE.
            teleManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        IntentFilter filter=new IntentFilter("TagInformatinoBroadcast");
        this.registerAppReceiver(tagReceiver, filter);

        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        AlertManager.getInstance().setVibrator(vibrator);

        FriendMenuStore.getInstance();
        PowerManager manager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The lock is created but not acquired here; onDestroy releases it only if it is held.
        PowerManager.WakeLock wl = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        AlertManager.getInstance().setWakeLock(wl);
        AlertManager.getInstance().setPowerManager(manager);
        // Get the RFID scanner and settings from preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This registration makes onSharedPreferenceChanged receive later RSSI offset changes.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // getInstance may return null, and then no filter is set and no scan starts.
        rfidReader = TagScanner.getInstance(getApplicationContext());
        if (rfidReader != null) {
            RssiThresholdFilter rssiFilter = new RssiThresholdFilter();
            // An unset RSSI offset counts as 0.
            int rssiOffset = preferences.getInt(getString(R.string.pref_rssi_offset_key), 0);
            rssiFilter.setThreshold(rssiOffset);
            rfidReader.setFilter(rssiFilter);

            // The filter and listener are attached before the scanner is enabled and started.
            // onDestroy removes this listener and stops the scan.
            rfidReader.addListener(readerListener);
            rfidReader.setEnabled(true);
            rfidReader.startScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speech != null) {
            speech.release();
            tagReader.reset();
        }
        // Receivers are removed in this order. The first one that was never registered throws
        // IllegalArgumentException, which is caught, and any receivers after it are not
        // unregistered.
        try {
            unregisterReceiver(keyReceiver);
            unregisterReceiver(tagReceiver);
            unregisterReceiver(smsReceiver);
            unregisterReceiver(bluetoothStateReceiver);
        } catch (IllegalArgumentException iae) {
            // A receiver was not registered
        }

        TelephonyManager teleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (teleManager != null) {
            teleManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        GyroDirectionProvider.getInstance().unregister();
        CompassProvider.getInstance().unregister();
        // The monitor is stopped and then cleared, so a later onStartCommand finds none to stop.
        AlertManager.getInstance().getBatteryMonitor().stopMonitoring();
        AlertManager.getInstance().setBatteryMonitor(null);

        // A held check comes first, because releasing a reference-counted wake lock that is not
        // held throws.
        if (AlertManager.getInstance().getWakeLock().isHeld()) {
            AlertManager.getInstance().getWakeLock().release();
        }
        if (AlertManager.getInstance().getBluetoothConnector() != null) {
            AlertManager.getInstance().getBluetoothConnector().disconnect();
            // Clearing the connector lets a later onStartCommand create a new connector.
            AlertManager.getInstance().setBluetoothConnector(null);
        }
        if (rfidReader != null) {
            rfidReader.removeListener(readerListener);
            rfidReader.stopScan();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    /*
     * Checks if RSSI settings has been changed.
     */
        if (rfidReader != null && getString(R.string.pref_rssi_offset_key).equals(key)) {
            TagFilter filter = rfidReader.getFilter();
            // The threshold is updated only if the scanner's current filter is still an
            // RssiThresholdFilter. Any other filter is left unchanged.
            if (filter instanceof RssiThresholdFilter) {
                int rssiOffset = preferences.getInt(getString(R.string.pref_rssi_offset_key), 0);
                ((RssiThresholdFilter) filter).setThreshold(rssiOffset);
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.v("StartServiceAtBoot", "onStartCommand()");
        // Each start discards the previous reader and its state, and AlertManager is given the new
        // one.
        tagReader = new TagInformationReader();
        AlertManager.getInstance().setTagReader(tagReader);

        // One key router for the life of the service: it registers with MenuMode, and a restart
        // by another UI keeps the dial mode it is in.
        if (dataSender == null) {
            dataSender = new EventSender();
        }

        // Use the classic Bluetooth connector when Bluetooth Low Energy is not available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {

                Log.e(TAG, "mBluetoothAdapter not null");
                // The connector is created only when AlertManager holds none, so repeated starts
                // reuse it and the state receiver is registered once per connector.
                if (AlertManager.getInstance().getBluetoothConnector() == null) {
                    Log.e(TAG, "Arcturus Bluetooth Connector null");
                    bluetoothConnector = new MaBluetoothConnector(mBluetoothAdapter, this);
                    bluetoothConnector.addListener(deviceEventListener);
                    bluetoothConnector.start();
                    registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                    AlertManager.getInstance().setBluetoothConnector(bluetoothConnector);
                }
            } else {
                Log.e(TAG, "Bluetooth adapther null!!!");
            }
        }

        // A monitor from an earlier start stops its loop before the new one takes over.
        if (AlertManager.getInstance().getBatteryMonitor() != null) {
            AlertManager.getInstance().getBatteryMonitor().stopMonitoring();
        }
        // A new monitor is created on every start and stored in AlertManager before its loop
        // begins.
        BatteryMonitor battery = new BatteryMonitor();
        AlertManager.getInstance().setBatteryMonitor(battery);
        battery.start();

        // The returned cache is discarded; the call is made before requestUpdate.
        ParseDotComUtil.getTagCache();
        ParseDotComUtil.requestUpdate();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // may then get a null intent, which this method does not read.
        return START_STICKY;
    }
}
