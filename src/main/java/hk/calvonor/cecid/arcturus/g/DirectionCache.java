/*
 * Keeps a list of recently seen tag frames and asks MapLoader for the direction between them. Both
 * readAngle and store remove earlier entries that are the same array object as the new frame
 * before appending it, so the newest frame is last in the list.
 */
package hk.calvonor.cecid.arcturus.g;

import hk.calvonor.cecid.arcturus.location.MapLoader;

import java.util.ArrayList;
import java.util.List;

public class DirectionCache implements AngleSource {
	private static List<byte[]> cache;
	private static DirectionCache instance = null;
	private static final int MAX_SIZE = 100;
	private MapLoader source = MapLoader.getInstance();

	public DirectionCache() {
		cache = new ArrayList<byte[]>();
		source = MapLoader.getInstance();
	}

	public static DirectionCache getInstance() {
		if (instance == null) {
			instance = new DirectionCache();
		}
		return instance;
	}
	
	public static boolean isEnabled() {
		return false; /* A nice kill switch */
	}

	public static void clearCache() {
		cache.clear();
	}

	private void removeExisting(byte[] raw) {
		for (int i = 0; i < cache.size(); i++) {
			if (cache.get(i) == raw) {
				cache.remove(i);
			}
		}
		if (cache.size() > MAX_SIZE) {
			cache.remove(cache.size() - 1);
		}
	}

	@Override
	public int readAngle(byte[] raw) {
		removeExisting(raw);
		int dir;

		if (cache.size() != 0) {
			// Frames are tried from newest to oldest. The first non-negative direction wins and
			// the new frame is cached. If no frame gives one, -1 is returned and the new frame is
			// not stored.
			for (int i = cache.size(); i > 0; i--) {
				byte[] frame = cache.get(i - 1);
				dir = source.getDirection(frame, raw);
				if (dir >= 0) {
					cache.add(raw);
					return dir;
				}
			}
			return -1;
		} else {
			// With no earlier frame, MapLoader is asked with a null reference frame.
			dir = source.getDirection(null, raw);
			cache.add(raw);
			return dir;
		}
	}

	public void store(byte[] raw) {
		removeExisting(raw);
		cache.add(raw);
	}
}
