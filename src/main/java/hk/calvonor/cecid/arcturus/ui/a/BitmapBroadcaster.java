package hk.calvonor.cecid.arcturus.ui.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapBroadcaster {
	public static Bitmap bitmap =null;
	public static List listeners = new ArrayList();
	
	/**
	 * Stores the bitmap in the static field, then calls every listener on the calling thread with
	 * that bitmap and description.
	 */
	public synchronized static void broadcast(Bitmap bitmap, String description) {
		BitmapBroadcaster.bitmap = bitmap;
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			BitmapListener listener = (BitmapListener) i.next();
			listener.onBitmapLoaded(BitmapBroadcaster.bitmap, description);
		}
	}
	
	public synchronized static void addListener(BitmapListener listener) {
		listeners.add(listener);
	}
	
	public synchronized static void removeListener(BitmapListener listener) {
		listeners.remove(listener);
	}
}
