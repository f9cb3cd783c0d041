package hk.calvonor.cecid.arcturus.music;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to find music files.
 */
public final class MusicScanner {

	private static final String tag = "MusicUtil";

	// no instances allowed
	private MusicScanner() {
	}

	/**
	 * Search for music in the default music directory.
	 * 
	 * @return a Map of music files to present to user
	 */
	public static Map findMusic() {
		return findMusicIn(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
	}

	/**
	 * Search for music in the given directory.
	 * <p>
	 * The return value is a Map of folder names to lists of music files.
	 * 
	 * @return a Map of music files to present to user
	 */
	public static Map findMusicIn(File dir) {

		Log.d(tag, tag + dir.getAbsolutePath());
		Map map = new HashMap();

		collectMusic(dir, map);

		return map;
	}

	/**
	 * Maps each folder's bare name to its File list. Subfolders are added before their parent, and
	 * a later folder with the same name replaces an earlier one.
	 */
	public static void collectMusic(File dir, Map map) {
		File[] files = dir.listFiles();
		// listFiles gives null for a non-directory or a read error; then nothing is added.
		if (files != null) {

			List songList;
			songList = new ArrayList();
			// we're looking for directories which have music files in them.
			String albumName = dir.getName();

			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f.isDirectory()) {
					// recursive search
					collectMusic(f, map);
				} else if (f.getName().endsWith(".mp3")
						|| f.getName().endsWith(".MP3")
						|| f.getName().endsWith(".asf")
						|| f.getName().endsWith(".ASF")) {
					// Matching is case-sensitive on four spellings, so a name ending ".Mp3" is not
					// collected.
					songList.add(f);
				}
			}
			// A folder holding only subfolders gets no entry of its own.
			if (songList.size() > 0) {
				map.put(albumName, songList);
			}
		}
		return;
	}
}
