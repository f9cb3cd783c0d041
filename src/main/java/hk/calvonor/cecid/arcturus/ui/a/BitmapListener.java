package hk.calvonor.cecid.arcturus.ui.a;

import android.graphics.Bitmap;

/**
 * Receives images from BitmapBroadcaster; the description is the one given to the download thread.
 */
public interface BitmapListener {
	void onBitmapLoaded(Bitmap bitmap,String description);
}
