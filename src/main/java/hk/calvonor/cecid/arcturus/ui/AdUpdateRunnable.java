/*
 * Puts one bitmap into AdUIActivity's ad image view and one string into its message view. Android
 * views may only be changed on the UI thread, so an instance is meant to be posted there, for
 * example with runOnUiThread.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.graphics.Bitmap;

/**
 * AdUpdateRunnable implementation for Ad user-interface.
 *
 */
class AdUpdateRunnable implements Runnable
{
    final AdUIActivity activity;
    private final Bitmap bitmap;
    private final String text;
    
    AdUpdateRunnable(AdUIActivity activity, Bitmap bitmap, String text)
    {
        this.activity = activity;
        this.bitmap=bitmap;
        this.text=text;
    }
    
    @Override
    public void run()
    {
    	activity.adImageView.setImageBitmap(bitmap);
		activity.messageView.setText(text);
    }
}
