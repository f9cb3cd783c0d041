/*
 * Keeps one TextToSpeech engine usable across engine switches. The constructor registers for
 * preference changes and for the Settings.Secure tts_default_synth value, then starts an engine
 * whose onInit sets ready and reapplies the stored settings. onChange tears the engine down and
 * starts a new one, and release unregisters both observers. ready also serves as the lock for
 * init, rebuild, release and the add methods; the other calls only check tts for null and go
 * straight to the engine.
 */
package hk.calvonor.cecid.arcturus;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one TextToSpeech engine and rebuilds it when the system default engine changes. It
 * reapplies the stored speech rate on init and whenever SPEECH_RATE changes, and the stored voice
 * on init. ready is true only between a successful onInit and the next rebuild or release.
 */
public class TextToSpeechManager
        extends ContentObserver
        implements SharedPreferences.OnSharedPreferenceChangeListener, TextToSpeech.OnInitListener {

    private static final String TAG = TextToSpeechManager.class.getSimpleName();

    private Context context;

    private SharedPreferences preferences;

    private TextToSpeech tts;

    private SpeechStateListener callback;

    /**
     * This is also the monitor shared by onInit, onChange, release and the addEarcon and addSpeech
     * variants, so each of them sees either the old engine or the new one, never a swap in
     * progress.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);

    public TextToSpeechManager(Context context, SpeechStateListener callback) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one, such as the main thread.
        this(context, callback, new Handler());
    }

    public TextToSpeechManager(Context context, SpeechStateListener callback,
            Handler handler) {
        super(handler);
        this.context = context;
        this.callback = callback;

        preferences = this.context.getSharedPreferences(PreferenceStore.KEY_PREFS_NAME, Context.MODE_PRIVATE);
        // SharedPreferences keeps its listeners weakly, so the caller must hold a reference to
        // this manager for rate updates to keep arriving.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Initialization finishes later in onInit; until then ready stays false.
        tts = new TextToSpeech(this.context, this);
        // The true flag also reports changes to descendant URIs; each notification rebuilds the
        // engine in onChange.
        this.context.getContentResolver().registerContentObserver(
                Settings.Secure
                        .getUriFor("tts_default_synth"), true, this);
    }

    public int setPitch(float pitch_mul) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.setPitch(pitch_mul);
    }

    public int playSilence(long duration, int queueMode, HashMap params) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.playSilence(duration, queueMode, params);
    }

    public int setProgressListener(UtteranceProgressListener listener) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.setOnUtteranceProgressListener(listener);
    }

    public int playEarcon(String earcon, int queueMode, HashMap params) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.playEarcon(earcon, queueMode, params);
    }

    public int addEarcon(String earcon, String filename) {
        int result;
        // Unlike speak and the other passthroughs, this waits for ready. It returns ERROR before
        // init succeeds, after a rebuild starts and after release.
        synchronized (ready) {
            if (ready.get()) {
                result = tts.addEarcon(earcon, filename);
            } else {
                result = TextToSpeech.ERROR;
            }
        }
        return result;
    }

    public int addEarconFromResource(String earcon, String packagename,
            int resourceId) {
        int result;
        synchronized (ready) {
            if (ready.get()) {
                result = tts.addEarcon(earcon, packagename, resourceId);
            } else {
                result = TextToSpeech.ERROR;
            }
        }
        return result;
    }

    public int synthesizeToFile(String text, HashMap params, String filename) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.synthesizeToFile(text, params, filename);
    }

    public Set getFeatures(Locale locale) {
        if (tts == null) {
            return Collections.emptySet();
        }
        return tts.getFeatures(locale);
    }

    /**
     * Unregisters first so no rebuild or rate update follows. The engine is shut down only while
     * ready is true, and ready is cleared so later add calls return ERROR.
     */
    public void release() {
        context.getContentResolver().unregisterContentObserver(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        synchronized (ready) {
            if (ready.get()) {
                ready.set(false);
                if (tts != null) {
                    tts.shutdown();
                }
            }
        }
    }

    /**
     * Also stores the rate as SPEECH_RATE, so a rebuilt engine and the next start use it again.
     */
    public int setSpeechRate(float rate) {
        // When tts is null, nothing is stored and ERROR is returned; otherwise the rate is stored
        // before it is applied.
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        AppData.getInstance().setSpeechRate(rate);
        return tts.setSpeechRate(rate);
    }

    public int speak(String text, int queueMode, HashMap params) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.speak(text, queueMode, params);
    }

    public int addSpeech(String text, String filename) {
        int result;
        synchronized (ready) {
            if (ready.get()) {
                result = tts.addSpeech(text, filename);
            } else {
                result = TextToSpeech.ERROR;
            }
        }
        return result;
    }

    public int addSpeechFromResource(String text, String packagename,
            int resourceId) {
        int result;
        synchronized (ready) {
            if (ready.get()) {
                result = tts.addSpeech(text, packagename, resourceId);
            } else {
                result = TextToSpeech.ERROR;
            }
        }
        return result;
    }

    public int isLanguageAvailable(Locale locale) {
        if (tts == null) {
            // Language queries report LANG_NOT_SUPPORTED rather than ERROR when there is no
            // engine.
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        return tts.isLanguageAvailable(locale);
    }

    public boolean areDefaultsEnforced() {
        if (tts == null) {
            return false;
        }
        return tts.areDefaultsEnforced();
    }

    public int setLanguage(Locale locale) {
        if (tts == null) {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        return tts.setLanguage(locale);
    }

    public String getDefaultEngine() {
        // Returns null, not an empty string, when there is no engine.
        if (tts == null) {
            return null;
        }
        return tts.getDefaultEngine();
    }

    public Locale getDefaultLanguage() {
        if (tts == null) {
            return null;
        }
        return tts.getDefaultLanguage();
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Lets onChange also run for changes this app makes to the observed setting itself.
        return true;
    }

    public List getEngines() {
        if (tts == null) {
            return Collections.emptyList();
        }
        return tts.getEngines();
    }

    public Locale getLanguage() {
        if (tts == null) {
            return null;
        }
        return tts.getLanguage();
    }

    public boolean isSpeaking() {
        if (tts == null) {
            return false;
        }
        return tts.isSpeaking();
    }

    public int stopSpeaking() {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        return tts.stop();
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every notification rebuilds. The listener hears false before
        // the old engine shuts down, and the new engine's onInit later restores ready.
        synchronized (ready) {
            ready.set(false);
            if (callback != null) {
                callback.onReadyChanged(false);
            }
            tts.shutdown();
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        synchronized (ready) {
            // 0 is TextToSpeech.SUCCESS. A new engine starts at its default rate and voice, so the
            // stored rate and voice are set again here. On failure, ready stays false and the
            // callback is not told.
            if (status == TextToSpeech.SUCCESS) {

                // ready is set before the callback, so a listener may call the add methods from
                // onReadyChanged.
                ready.set(true);
                if (callback != null) {
                    callback.onReadyChanged(true);
                }
                tts.setSpeechRate(AppData.getInstance().getSpeechRate());
                // A stored tag such as zh-HK is parsed by forLanguageTag into language zh and
                // region HK; with no stored locale, the engine keeps its own default.
                String locale = PreferenceStore.getInstance().getString(PreferenceStore.KEY_CURRENT_LOCALE);
                if (locale != null) {
                    tts.setLanguage(Locale.forLanguageTag(locale));
                }
            } else {
                Log.w(TAG, "Error initializing TTS: " + status);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        if (PreferenceStore.KEY_SPEECH_RATE.equals(key)) {
            // Only the SPEECH_RATE key matters; the value is read through AppData rather than from
            // the passed preferences.
            tts.setSpeechRate(AppData.getInstance().getSpeechRate());
        }
    }
}
