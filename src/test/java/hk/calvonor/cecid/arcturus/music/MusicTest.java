/*
 * Tests the music menu against real empty files under the external Music folder, with the shadow
 * MediaPlayer told that each lasts 60 seconds. Browsing, playback and bookmarks therefore run
 * without audio. Time passes only when play() idles the main looper, which advances the shadow
 * player's position and lets songs end. The shared AudioPlayer's MediaPlayer is reset before each
 * test so that neither its state nor its data source carries over.
 */
package hk.calvonor.cecid.arcturus.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import hk.calvonor.cecid.arcturus.AudioPlayer;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	private Phone p;

	@Before
	public void setUp() {
		p = Phone.start();
		player().reset();
	}

	/** Writes an empty song file that the player knows to last 60 s. */
	private static void song(String path) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "Music/" + path + ".mp3");
		file.getParentFile().mkdirs();
		file.createNewFile();
		// addMediaInfo keys the duration by data source, so playing() must build the same
		// toDataSource path. The second MediaInfo argument, 0, is the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Opens the main menu and enters Music (at "by folder"), then the keys given. */
	private void openMusic(int... keys) {
		for (int key : new int[] { 23, 23, 21, 21, 21, 21, 23 }) {
			p.key(key);
		}
		for (int key : keys) {
			p.key(key);
		}
	}

	private static void play(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static MediaPlayer player() {
		return AudioPlayer.getInstance().getPlayer();
	}

	/** Whether the player plays the song of that folder/name. */
	private static boolean playing(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), "Music/" + path + ".mp3");
		// Both checks are needed, because a paused player still holds its data source.
		return player().isPlaying() && shadowOf(player()).getDataSource().equals(DataSource.toDataSource(file.getPath()));
	}

	@Test
	public void foldersAndAllSongs() throws Exception {
		openMusic(23);
		// No files exist yet, so the folder view reports no songs. Files written afterwards appear
		// on re-entry, so the list is read when the view is entered.
		assertEquals(p.string(R.string.music_nosong), p.lastSaid());
		p.key(22);
		song("Pop/one");
		song("Pop/two");
		song("Rock/three");
		p.said();
		p.key(23);
		p.key(21);
		// Sets are compared because the test does not fix the order of the listing.
		assertEquals(new HashSet<String>(Arrays.asList("Pop", "Rock")), new HashSet<String>(p.said()));
		p.key(22);
		p.key(21);
		assertEquals(p.string(R.string.music_all), p.lastSaid());
		p.said();
		p.key(23);
		p.key(21);
		p.key(21);
		assertEquals(new HashSet<String>(Arrays.asList("one", "two", "three")), new HashSet<String>(p.said()));
	}

	@Test
	public void playPauseSeekSkipAndGoOn() throws Exception {
		song("Pop/a");
		song("Pop/b");
		song("Pop/c");
		openMusic(23, 23, 21, 21, 21);
		// the folder's songs in menu order, first one current
		List<String> said = p.said();
		// subList(size - 4, size - 1) takes the three lines before the last spoken one. names
		// therefore follows the menu's own order instead of assuming one.
		String[] names = said.subList(said.size() - 4, said.size() - 1).toArray(new String[0]);
		p.key(23);
		assertTrue(playing("Pop/" + names[0]));
		play(20000);
		// Holding 23 skips forward 10 s, taking 20000 to 30000. Holding 22 skips back by the same
		// amount, returning to 20000.
		p.key(23, 3);
		assertEquals(30000, player().getCurrentPosition());
		p.key(22, 3);
		assertEquals(20000, player().getCurrentPosition());
		// Key 24 pauses. The 5 s that pass while paused must not move the position, so resuming
		// with 24 finds it still at 20000.
		p.key(24);
		assertFalse(player().isPlaying());
		play(5000);
		p.key(24);
		assertTrue(playing("Pop/" + names[0]));
		assertEquals(20000, player().getCurrentPosition());
		// Key 20 moves to the next song and key 21 back to the previous one, and each starts
		// playing at once.
		p.key(20);
		assertTrue(playing("Pop/" + names[1]));
		p.key(21);
		assertTrue(playing("Pop/" + names[0]));
		// 61 s passes the 60 s length given in song(), so playback goes on to the next song by
		// itself.
		play(61000);
		assertTrue(playing("Pop/" + names[1]));
	}

	@Test
	public void bookmarkAndResume() throws Exception {
		song("Pop/tune");
		openMusic(23, 23, 23);
		// A bookmark is saved at 30 s. Ten seconds later a plain 1 only reports that a bookmark
		// exists, and holding 1 replaces it. The saved time is therefore 40 s, spoken as 0 and 40
		// below and restored as 40000 ms.
		play(30000);
		p.key(1);
		assertEquals(p.string(R.string.music_bookmarksaved), p.lastSaid());
		play(10000);
		p.key(1);
		assertEquals(p.string(R.string.music_hasbookmak), p.lastSaid());
		p.key(1, 3);
		assertEquals(p.string(R.string.music_bookmarksaved), p.lastSaid());
		p.key(22);
		p.key(22);
		p.key(21);
		p.key(21);
		p.key(23);
		assertEquals(p.string(R.string.music_bookmarkno, 1) + "tune" + p.string(R.string.music_formattedtime, 0, 40), p.lastSaid());
		p.key(21);
		// Only one bookmark is kept, so the next slot is empty.
		assertEquals(p.string(R.string.music_nobookmark), p.lastSaid());
		p.key(20);
		// The 5 s played before the bookmark is chosen make no difference, because playback
		// resumes at the bookmarked 40000.
		play(5000);
		p.key(23);
		assertTrue(playing("Pop/tune"));
		assertEquals(40000, player().getCurrentPosition());
	}
}
