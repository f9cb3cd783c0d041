/*
 * Keeps process-wide app state in one lazily created instance: selection, mode, the chosen
 * destination, phone and reader battery readings, and UI text. Plain fields live only in memory
 * and start at -1, false, empty or null. Account, email, speech rate, location and reading
 * settings are passed straight to PreferenceStore on each call. Setting UI data also broadcasts
 * it, so receivers of V3UIBROADCAST get the new text without polling.
 */
package hk.calvonor.cecid.arcturus;

import android.content.Intent;
import android.util.Log;

import hk.calvonor.cecid.arcturus.database.LanguageCodes;

import java.util.Locale;

public final class AppData {

	private static final String TAG = "ARCTURUS_DATA";

	/**
	 * Created on the first getInstance call and, being static, kept for the life of the process.
	 */
	private static AppData instance = null;

	private int selectedIndex;

	private String label;

	private String selectedNode;
	private boolean enabled;
	private int level;
	private boolean active;
	private int mode;
	private String uiData;
	private String pendingContent;
	private String lastMessage;
	private String targetTagId;
	private String targetName;
	private int phoneBatteryLevel;
	private boolean phoneCharging;
	private int deviceBatteryLevel;
	private boolean deviceCharging;
	private boolean speaking;

	/**
	 * These values are not cached in fields; every get and set goes through PreferenceStore, so a
	 * value written there by other code is seen here as well.
	 */
	public String getEmailPassword() {
		return PreferenceStore.getInstance().getString(
				PreferenceStore.KEY_EMAIL_PASSWORD);
	}

	public void setEmailPassword(String emailPassword) {
		PreferenceStore.getInstance().setString(PreferenceStore.KEY_EMAIL_PASSWORD,
				emailPassword);
	}

	public void setSelectedNode(String selectedNode) {
		this.selectedNode = selectedNode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Stores the value, then sends a V3UIBROADCAST intent carrying it under the UIDATA extra
	 * through ArcturusApp's context; the broadcast goes out on every call, even when the value is
	 * unchanged.
	 */
	public void setUiData(String uiData) {
		this.uiData = uiData;

		Intent intent = new Intent();
		intent.setAction("V3UIBROADCAST");
		intent.putExtra("UIDATA", uiData);
		ArcturusApp.getContext().sendBroadcast(intent);
		Log.d(TAG, "ARCTURUS_DATA Broadcast Event Sent");
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setPendingContent(String pendingContent) {
		this.pendingContent = pendingContent;
	}

	public String getSelectedNode() {
		return selectedNode;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getLevel() {
		return level;
	}

	public boolean isActive() {
		return active;
	}

	public int getMode() {
		return mode;
	}

	public String getUiData() {
		return uiData;
	}

	public String getPendingContent() {
		return pendingContent;
	}

	/**
	 * Read on each call; whatever PreferenceStore returns for an unset key is passed back as is.
	 */
	public float getSpeechRate() {
		return PreferenceStore.getInstance()
				.getFloat(PreferenceStore.KEY_SPEECH_RATE);
	}

	public void setSpeechRate(float value) {
		PreferenceStore.getInstance().setFloat(PreferenceStore.KEY_SPEECH_RATE,
				value);
	}

	/**
	 * -1 means not yet set for the index, level, mode and both battery levels, and the getters
	 * return it unchanged. Strings start empty, so their getters return "" rather than null, while
	 * targetTagId and targetName stay null until set, which marks that no destination is chosen.
	 */
	private AppData() {
		super();
		this.selectedIndex = -1;
		this.enabled = false;
		this.level = -1;
		this.active = false;
		this.mode = -1;
		this.uiData = "";
		this.pendingContent = "";
		this.lastMessage = "";
		this.phoneBatteryLevel = -1;
		this.deviceBatteryLevel = -1;
	}

	/**
	 * Synchronized so two threads calling at the same moment cannot both build an instance; later
	 * calls return the stored one.
	 */
	public static synchronized AppData getInstance() {
		if (instance == null) {
			instance = new AppData();
		}
		return instance;
	}

	/**
	 * The digital library account and password are kept only in PreferenceStore, each under its
	 * own key, just like the email values.
	 */
	public String getDigitalLibraryAccount() {
		return PreferenceStore.getInstance().getString(
				PreferenceStore.KEY_DIGITALLIBRARY_ACCOUNT);
	}

	public void setDigitalLibraryAccount(String account) {
		PreferenceStore.getInstance().setString(
				PreferenceStore.KEY_DIGITALLIBRARY_ACCOUNT, account);
	}

	public String getDigitalLibraryPassword() {
		return PreferenceStore.getInstance().getString(
				PreferenceStore.KEY_DIGITALLIBRARY_PASSWORD);
	}

	public void setDigitalLibraryPassword(String passwd) {
		PreferenceStore.getInstance().setString(
				PreferenceStore.KEY_DIGITALLIBRARY_PASSWORD, passwd);
	}

	public String getEmailName() {
		return PreferenceStore.getInstance()
				.getString(PreferenceStore.KEY_EMAIL_NAME);
	}

	public void setEmailName(String value) {
		PreferenceStore.getInstance().setString(PreferenceStore.KEY_EMAIL_NAME,
				value);
	}
	
	
	public boolean isFineLocation() {
		return PreferenceStore.getInstance()
				.getBoolean(PreferenceStore.KEY_FINE_LOCATION);
	}

	public void setFineLocation(boolean value) {
		PreferenceStore.getInstance().setBoolean(PreferenceStore.KEY_FINE_LOCATION,
				value);
	}
	
	
	public boolean isReadingContinue() { 
		return PreferenceStore.getInstance()
				.getBoolean(PreferenceStore.KEY_READING_CONTINUE);

	}

	public void setReadingContinue(boolean value) {
		PreferenceStore.getInstance().setBoolean(PreferenceStore.KEY_READING_CONTINUE,
				value);
	}

	/**
	 * The two-letter ISO 639-1 code of the default locale, e.g. "en", "zh", "es" or "ja".
	 */
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The database language code (database.LanguageCodes: "zhhk", "en", "zhcn") that selects the
	 * LANGUAGE_TYPE rows of tags, menus and sites. Kept under PreferenceStore's CURRENT_LANGUAGE;
	 * "zhhk" until one is stored.
	 */
	public String getLanguageType() {
		String languageType = PreferenceStore.getInstance().getString(
				PreferenceStore.KEY_CURRENT_LANGUAGE);
		// Only a null preference falls back to LanguageCodes.LOCALE_ZH_HK; any stored value is
		// returned unchanged.
		return languageType != null ? languageType : LanguageCodes.LOCALE_ZH_HK;
	}

	/**
	 * The tag address of the chosen destination; null when none is chosen. Cleared when the
	 * destination tag is reached.
	 */
	public String getTargetTagId() {
		return targetTagId;
	}

	public void setTargetTagId(String targetTagId) {
		this.targetTagId = targetTagId;
	}

	/**
	 * The spoken name of the chosen destination.
	 */
	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	/**
	 * The phone's battery level in percent, -1 until the first battery broadcast.
	 */
	public int getPhoneBatteryLevel() {
		return phoneBatteryLevel;
	}

	public void setPhoneBatteryLevel(int phoneBatteryLevel) {
		this.phoneBatteryLevel = phoneBatteryLevel;
	}

	public boolean isPhoneCharging() {
		return phoneCharging;
	}

	public void setPhoneCharging(boolean phoneCharging) {
		this.phoneCharging = phoneCharging;
	}

	/**
	 * The Bluetooth reader's battery level as the device reports it, -1 until it reports one.
	 */
	public int getDeviceBatteryLevel() {
		return deviceBatteryLevel;
	}

	public void setDeviceBatteryLevel(int deviceBatteryLevel) {
		this.deviceBatteryLevel = deviceBatteryLevel;
	}

	public boolean isDeviceCharging() {
		return deviceCharging;
	}

	public void setDeviceCharging(boolean deviceCharging) {
		this.deviceCharging = deviceCharging;
	}

	/**
	 * True while a menu item reads its text aloud.
	 */
	public boolean isSpeaking() {
		return speaking;
	}

	public void setSpeaking(boolean speaking) {
		this.speaking = speaking;
	}
}
