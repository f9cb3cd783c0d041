/*
 * A single lazily created instance passes services set by one part of the app to others, which
 * read them through the getters. It also relays text updates to the registered event listeners.
 * speak and vibrate check their service first: vibrate does nothing without a vibrator, while
 * speak falls back to a short toast. setSpeech does more than store its argument, because it
 * registers the earcons on the speech manager at once.
 */
package hk.calvonor.cecid.arcturus;

import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;
import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.events.EventListener;
import hk.calvonor.cecid.arcturus.location.TagInformationReader;
import hk.calvonor.cecid.arcturus.menu.notification.BatteryMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide holder for speech, Bluetooth connector, tag reader, battery monitor, vibrator and wake lock. Each is null
 * until its setter is called, and the getters may return null.
 */
public final class AlertManager {
	
	/**
	 * Created by the first getInstance call and reused afterwards, since the private constructor
	 * can't be called from outside.
	 */
	private static AlertManager instance = null;
	
	private TextToSpeechManager speech;
	private MaBluetoothConnector bluetoothConnector;
	private TagInformationReader tagReader;
	private BatteryMonitor batteryMonitor;
	private Vibrator   vibrator  = null;
	private WakeLock   wakeLock;
	private PowerManager powerManager;
	
	/**
	 * Raw list of EventListener that allows duplicates, so a listener added twice is notified
	 * twice, and each removeListener call drops one occurrence.
	 */
	private List listeners = new ArrayList();
	
	private AlertManager() {}
	
	public static AlertManager getInstance() {
		if (instance == null) {
			instance = new AlertManager();
		}
		return instance;
	}
	
	public TextToSpeechManager getSpeech() {
		return speech;
	}
	
	/**
	 * Does nothing until a vibrator is set.
	 */
	public void vibrate(int milliseconds) {
		if (vibrator!=null)
			vibrator.vibrate(milliseconds);
	}
	
	public void setWakeLock(WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}
	
	public void setPowerManager(PowerManager powerManager) {
		this.powerManager = powerManager;
	}
	
	public void setVibrator(Vibrator vibrator) {
		this.vibrator = vibrator;
	}
	
	/**
	 * speech must not be null, since the three earcons are registered on it at once. They are
	 * registered again on every call.
	 */
	public void setSpeech(TextToSpeechManager speech) {
		this.speech = speech;
		speech.addEarconFromResource("tag_message_beep", "hk.calvonor.cecid.arcturus", R.raw.beep);
		speech.addEarconFromResource("tag_message_tada", "hk.calvonor.cecid.arcturus", R.raw.tada);
		speech.addEarconFromResource("[keystroke]", "hk.calvonor.cecid.arcturus", R.raw.keystroke);
	}
	
	public void setBluetoothConnector(MaBluetoothConnector bluetoothConnector) {
		this.bluetoothConnector = bluetoothConnector;
	}
	
	public void setTagReader(TagInformationReader tagReader) {
		this.tagReader = tagReader;
	}
	
	public void setBatteryMonitor(BatteryMonitor batteryMonitor) {
		this.batteryMonitor = batteryMonitor;
	}
	
	public void addListener(EventListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Builds a fresh TYPE_UPDATE Event for each listener, in the order the listeners were added;
	 * if a listener throws, the listeners after it are not notified.
	 */
	public void notifyListeners(String data) {
		for (Iterator itr = listeners.iterator(); itr.hasNext();) {
			((EventListener) itr.next()).onEvent(new Event(Event.TYPE_UPDATE, data));
		}
	}
	
	public void speak(String text, int queueMode, Object data) {
		// Text and queue mode go straight to the speech manager; without one, nothing is spoken
		// and a short tts_notfound toast is shown instead.
		if (speech != null) {
			speech.speak(text, queueMode, null);
		} else {
			Toast.makeText(ArcturusApp.getContext(), ArcturusApp.getContext().getString(R.string.tts_notfound), Toast.LENGTH_SHORT).show();
		}
	}

	public MaBluetoothConnector getBluetoothConnector() {
		return bluetoothConnector;
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}


	public TagInformationReader getTagReader() {
		return tagReader;
	}


	public BatteryMonitor getBatteryMonitor() {
		return batteryMonitor;
		
		
	}

	public WakeLock getWakeLock() {
		return wakeLock;
	}

	public PowerManager getPowerManager() {
		return powerManager;
	}
}
