package hk.calvonor.cecid.arcturus;

import android.content.Intent;
import android.util.Log;

import java.util.Locale;

/**
 * Process-wide singleton. Plain fields live only in memory and reset when the process restarts.
 * The getters and setters that use PreferenceStore keys are kept by that store instead.
 */
public final class AppData {

	private static final String TAG = "ARCTURUS_DATA";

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

	public String getEmailPassword() {
		return PreferenceStore.getInstance().getString(
				"EMAIL_PASSWORD");
	}

	public void setEmailPassword(String emailPassword) {
		PreferenceStore.getInstance().setValue("EMAIL_PASSWORD",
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
	 * Broadcasts every call, even when the value is unchanged. It needs ArcturusApp's context to
	 * exist already.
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

	public float getSpeechRate() {
		return PreferenceStore.getInstance()
				.getFloat("SPEECH_RATE");
	}

	public void setSpeechRate(float value) {
		PreferenceStore.getInstance().setValue("SPEECH_RATE",
				Float.valueOf(value));
	}

	/**
	 * -1 and "" mean nothing selected or set yet. Callers may test for these values.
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
	}

	/**
	 * Synchronized, so two threads calling this for the first time still get a single instance.
	 */
	public static synchronized AppData getInstance() {
		if (instance == null) {
			instance = new AppData();
		}
		return instance;
	}

	public String getDigitalLibraryAccount() {
		return PreferenceStore.getInstance().getString(
				"DIGITALLIBRARY_ACCOUNT");
	}

	public void setDigitalLibraryAccount(String account) {
		PreferenceStore.getInstance().setValue(
				"DIGITALLIBRARY_ACCOUNT", account);
	}

	public String getDigitalLibraryPassword() {
		return PreferenceStore.getInstance().getString(
				"DIGITALLIBRARY_PASSWORD");
	}

	public void setDigitalLibraryPassword(String passwd) {
		PreferenceStore.getInstance().setValue(
				"DIGITALLIBRARY_PASSWORD", passwd);
	}

	public String getEmailName() {
		return PreferenceStore.getInstance()
				.getString("EMAIL_NAME");
	}

	public void setEmailName(String value) {
		PreferenceStore.getInstance().setValue("EMAIL_NAME",
				value);
	}
	
	
	public boolean isFineLocation() {
		return PreferenceStore.getInstance()
				.getBoolean("FINE_LOCATION");
	}

	public void setFineLocation(boolean value) {
		PreferenceStore.getInstance().setValue("FINE_LOCATION",
				Boolean.valueOf(value));
	}
	
	
	public boolean isReadingContinue() { 
		return PreferenceStore.getInstance()
				.getBoolean("READING_CONTINUE");

	}

	public void setReadingContinue(boolean value) {
		PreferenceStore.getInstance().setValue("READING_CONTINUE",
				Boolean.valueOf(value));
	}

	/**
	 * Takes the first two letters of the three-letter ISO code, so "eng" gives "en" and "zho"
	 * gives "zh". An empty ISO3 code makes substring throw.
	 */
	public String getLanguage() {
		return Locale.getDefault().getISO3Language().substring(0, 2);
	}
}
