/*
 * Shows an advertisement image and description for the current tag message. On a tag event it
 * looks up an image map for the tag address and downloads the first entry on a new thread.
 * BitmapBroadcaster then calls onBitmapLoaded, which updates the views on the UI thread. The
 * activity listens only between onResume and onPause, so bitmaps that finish while it is paused
 * are not shown. When no map exists, a bundled image and text are shown instead.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;
import hk.calvonor.cecid.arcturus.ui.a.BitmapBroadcaster;
import hk.calvonor.cecid.arcturus.ui.a.BitmapDownloadThread;
import hk.calvonor.cecid.arcturus.ui.a.BitmapListener;

import java.util.Map;

public class AdUIActivity extends NormalUIActivity implements BitmapListener {
	private static final String TAG = "AdUIActivity";

	ImageView adImageView;
	TextView messageView;

	@Override
	public void onBitmapLoaded(Bitmap bitmap,String description) {
		// runOnUiThread runs the update at once if already on the UI thread and queues it
		// otherwise.
		runOnUiThread(new AdUpdateRunnable(this, bitmap,description));
	}

	@Override
	public void onEvent(Event event) {

        if (event.getType() == Event.TYPE_TAG && TagMessageStorer.getCurrentMessage()!=null) {
			String tagAddress = TagMessageStorer.getCurrentMessage().getTag();
			if(tagAddress != null){
				Map<String, String> imageInfoMap = ParseDotComUtil.getTagInfoMap(tagAddress);
				if(imageInfoMap != null){
					// An empty map shows nothing, neither a download nor the placeholder. Only the
					// first key the iterator yields is used, as the description.
					if(imageInfoMap.keySet().iterator().hasNext()){
						String description = imageInfoMap.keySet().iterator().next();
						String imageUrl = imageInfoMap.get(description);
						// The result comes back through onBitmapLoaded, which is called only while
						// this activity is registered with BitmapBroadcaster.
						new BitmapDownloadThread(imageUrl,description).start();
					}
				}else{
					//show message here; events arrive off the UI thread, so the views are set on it
					runOnUiThread(new AdUpdateRunnable(this, BitmapFactory.decodeResource(getResources(), R.raw.adv), getString(R.string.youradhere)));
				}
			}
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement_ui);

		adImageView = (ImageView) findViewById(R.id.adv_imageview);
		messageView = (TextView) findViewById(R.id.message_field);
        initLayout((ViewGroup) findViewById(R.id.layout_advertisement));
    }

	protected void onPause() {
		super.onPause();
		BitmapBroadcaster.removeListener(this);
	}

	protected void onResume() {
		super.onResume();
		BitmapBroadcaster.addListener(this);
	}
}
