/*
 * Holds one shared MediaPlayer behind a lazily created instance and drives it for file playback.
 * playFile and playFrom reset the player, load a path, prepare it synchronously and start it. The
 * skip methods act only while audio is playing: they pause, seek by an offset and start again.
 * pause records the current position and sets the paused flag, and resume checks that flag before
 * restarting.
 */
package hk.calvonor.cecid.arcturus;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public final class AudioPlayer {

    private static AudioPlayer instance = null;

    private MediaPlayer player;

    /**
     * Set only by pause and returned from it; getPosition reads the live player instead.
     */
    private int position;

    /**
     * True from pause until resume; playFile and playFrom leave it unchanged.
     */
    private Boolean paused;

    private AudioPlayer() {
        paused = Boolean.valueOf(false);
        player = new MediaPlayer();
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void skipForward(int milliseconds) {
        if (player.isPlaying()) {
            player.pause();
            int duration = player.getDuration();
            int currentPos = player.getCurrentPosition();
            // Seeks only when more than the offset remains. For example, with duration 60000,
            // position 58000 and a 5000 skip, 2000 remains, which is not greater than 5000, so
            // play resumes at 58000.
            if (duration - currentPos > milliseconds) {
                player.seekTo(currentPos + milliseconds);
            }
            player.start();
        }
    }

    public void playFile(File file)
            throws IOException {
        player.reset();
        player.setDataSource(file.getPath());
        player.prepare();
        player.start();
    }

    public void playFrom(String file, int position)
            throws IOException {
        player.reset();
        player.setDataSource(file);
        player.prepare();
        player.seekTo(position);
        player.start();
    }

    public MediaPlayer getPlayer(){
        return player;
    }

    public void skipBackward(int milliseconds) {
        if (player.isPlaying()) {
            player.pause();
            int currentPos = player.getCurrentPosition();
            // The difference must be above zero, so at 3000 a skip of 5000, or of exactly 3000,
            // leaves the position as it is and just restarts.
            if (currentPos - milliseconds > 0) {
                player.seekTo(currentPos - milliseconds);
            }
            player.start();
        }
    }

    public int pause() {
        position = player.getCurrentPosition();
        player.pause();
        paused = Boolean.valueOf(true);
        return position;
    }

    public int getPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        player.release();
    }

    public Boolean isPlaying() {
        return player != null ? Boolean.valueOf(player.isPlaying()) : Boolean.valueOf(false);
    }

    public void resume() {
        if (paused.booleanValue()) {
            player.start();
            paused = Boolean.valueOf(false);
        }
    }
}
