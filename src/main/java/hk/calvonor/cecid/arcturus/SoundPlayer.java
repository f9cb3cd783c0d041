/*
 * Keeps one MediaPlayer per raw resource id in a static map, made with MediaPlayer.create from the
 * app context the first time getPlayer asks for it. preloadAll builds players for the beep and
 * keystroke sounds up front, and releaseAll releases them and empties the map.
 */
package hk.calvonor.cecid.arcturus;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundPlayer {

    private static final int[] SOUND_IDS = {
        R.raw.beep,
        R.raw.keystroke
    };

    private static final Map players;

    static {
        players = new HashMap();
    }

    private SoundPlayer() {
    }

    public static MediaPlayer getPlayer(int id) {
        MediaPlayer mp = (MediaPlayer) players.get(id);

        // MediaPlayer.create returns null on failure. That null is stored, but this check treats
        // it as absent, so the next call tries to create the player again.
        if (mp == null) {
            mp = createPlayer(id);
        }

        return mp;
    }

    private static MediaPlayer createPlayer(int id) {
        MediaPlayer mp = MediaPlayer
                .create(ArcturusApp.getContext(), id);

        players.put(id, mp);

        return mp;
    }

    public static void preloadAll() {
        for (int id : SOUND_IDS) {
            createPlayer(id);
        }
    }

    /**
     * Releases every player and empties the map, so the next getPlayer creates a new one. Entries
     * cached as null are skipped.
     */
    public static void releaseAll() {
        Iterator it = players.values().iterator();
        while (it.hasNext()) {
            MediaPlayer mp = (MediaPlayer) it.next();
            if (mp != null) {
                mp.release();
            }
        }
        players.clear();
    }
}
