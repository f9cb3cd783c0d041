/*
 * Passes the player's completion event to the song that installed it, which then plays the next
 * sibling.
 */
package hk.calvonor.cecid.arcturus.music;

import android.media.MediaPlayer;

class SongCompletionListener implements android.media.MediaPlayer.OnCompletionListener{
	final MusicSong song;
	SongCompletionListener(MusicSong s){this.song=s;}
	@Override
	public void onCompletion(MediaPlayer player) {
		
		song.playNext();
		
	}
}
