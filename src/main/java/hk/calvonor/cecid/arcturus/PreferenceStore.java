package hk.calvonor.cecid.arcturus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class to access the stored application preferences.
 * 
 * Only one of these should ever be retrieved, so it is made into a singleton. 
 */
public final class PreferenceStore {

    /** Name of the preferences file */
    public static final String KEY_PREFS_NAME = "ARCTURUS_PREFS";

    /** Music bookmark id names */
    public static final String[] KEY_MUSIC_BOOKMARKS = { "MusicBookMark0",
                                                         "MusicBookMark1",
                                                         "MusicBookMark2",
                                                         "MusicBookMark3",
                                                         "MusicBookMark4",
                                                         "MusicBookMark5",
                                                         "MusicBookMark6",
                                                         "MusicBookMark7",
                                                         "MusicBookMark8",
                                                         "MusicBookMark9" };

    /** App bookmark id names */
    public static final String[] KEY_APP_BOOKMARKS  = { "AppBookMark0",
                                                        "AppBookMark1",
                                                        "AppBookMark2",
                                                        "AppBookMark3",
                                                        "AppBookMark4",
                                                        "AppBookMark5",
                                                        "AppBookMark6",
                                                        "AppBookMark7",
                                                        "AppBookMark8",
                                                        "AppBookMark9" };

   /** E-book bookmark id names */
    public static final String[] KEY_EBOOK_BOOKMARKS = { "EBookMark0",
                                                         "EBookMark1",
                                                         "EBookMark2",
                                                         "EBookMark3",
                                                         "EBookMark4",
                                                         "EBookMark5",
                                                         "EBookMark6",
                                                         "EBookMark7",
                                                         "EBookMark8",
                                                         "EBookMark9" };

    /**
     * These key strings name entries already stored on the device; renaming one makes its stored
     * value unreachable.
     */
    public static final String KEY_DIGITALLIBRARY_ACCOUNT = "DIGITALLIBRARY_ACCOUNT";
    public static final String KEY_DIGITALLIBRARY_PASSWORD = "DIGITALLIBRARY_PASSWORD";
    public static final String KEY_CURRENT_LANGUAGE = "CURRENT_LANGUAGE";
    public static final String KEY_CURRENT_LOCALE = "CURRENT_LOCALE";
    public static final String KEY_SPEECH_RATE = "SPEECH_RATE";
    public static final String KEY_EMAIL_NAME = "EMAIL_NAME";
    public static final String KEY_EMAIL_PASSWORD = "EMAIL_PASSWORD";
    public static final String KEY_FINE_LOCATION = "FINE_LOCATION";
    public static final String KEY_READING_CONTINUE = "READING_CONTINUE";

    
    // The singleton instance
    private static PreferenceStore instance = null;

    // Our preferences
    private Context context = ArcturusApp.getContext();
    /**
     * Preferences are opened when the singleton is built, so ArcturusApp's context must be
     * available before the first getInstance().
     */
    private SharedPreferences preferences = context.getSharedPreferences(KEY_PREFS_NAME,
            Context.MODE_PRIVATE);

    private PreferenceStore() {
    }

    /** 
     * Gets the preference store instance.
     */
    public synchronized static PreferenceStore getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    /**
     * Gets the string stored at the specified preference key.
     */
    public String getString(final String key) {
        // Null when the key has never been stored.
        return preferences.getString(key, null);
    }

    /**
     * Stores the given integer as a float at the specified preference key.
     */
    public void setIntAsFloat(String key, int value) {
        SharedPreferences.Editor editor;

        editor = preferences.edit();
        // Stored as a float entry, e.g. 3 becomes 3.0f; read it back with getIntAsFloat or getFloat.
        editor.putFloat(key, (float) value);
        // commit() writes synchronously and blocks the caller until the write finishes.
        editor.commit();
    }

    /**
     * Stores the given value as a boolean at the specified preference key.
     */
    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor;

        editor = preferences.edit();
        // A null Boolean is unboxed here and throws NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores the given value as a float at the specified preference key.
     */
    public void setFloat(String key, Float value) {
        SharedPreferences.Editor editor;

        editor = preferences.edit();
        // A null Float is unboxed here and throws NullPointerException.
        editor.putFloat(key, value);
        editor.commit();
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor;

        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Gets the boolean stored at the specified preference key.
     */
    public Boolean getBoolean(final String key) {
        // False when the key has never been stored.
        return preferences.getBoolean(key, false);
    }

    /**
     * Overwrites only these five keys. Language, locale, email and bookmark entries are left as
     * they are.
     */
    public void resetDefaults() {

        SharedPreferences.Editor editor;

        editor = preferences.edit();
        // Account and password are set to a single space rather than removed, so getString returns
        // " " afterwards, not null.
        editor.putString(PreferenceStore.KEY_DIGITALLIBRARY_ACCOUNT, " ");
        editor.putString(PreferenceStore.KEY_DIGITALLIBRARY_PASSWORD, " ");
        // Speech rate 1 is stored as the float 1.0f.
        editor.putFloat(PreferenceStore.KEY_SPEECH_RATE, 1);
        editor.putBoolean(PreferenceStore.KEY_FINE_LOCATION, false);
        editor.putBoolean(PreferenceStore.KEY_READING_CONTINUE, false);
        editor.commit();

    }

    public float getFloat(String key) {
        // 0 when the key has never been stored.
        return preferences.getFloat(key, 0);
    }

    public float getIntAsFloat(String key) {
        // Reads the float entry setIntAsFloat stores, e.g. 3 gives 3.0f; 0 when absent.
        return preferences.getFloat(key, 0);
    }
}
