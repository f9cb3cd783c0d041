/*
 * Feeds tag sightings into a synced Phone, using helpers shared with TagAnnouncementTest, and
 * checks what the Normal UI's message field and the Ad UI's caption and image show. The Ad UI is
 * launched alongside the Normal UI, so both react to the same sightings.
 */
package hk.calvonor.cecid.arcturus.ui;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.routing.PathUtil;

/** The Normal UI and the Ad UI show the tag seen. */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {

	/**
	 * The image view's drawable is cast to BitmapDrawable, and its width is what tells the photo
	 * from the placeholder.
	 */
	private static Bitmap shown(AdUIActivity ad) {
		return ((BitmapDrawable) ((ImageView) ad.findViewById(R.id.adv_imageview)).getDrawable()).getBitmap();
	}

	@Test
	public void normalUiShowsTheMessageAndAdUiThePhotoOrThePlaceholder() throws Exception {
		Phone p = syncedPhone();
		TextView status = p.ui.findViewById(R.id.message_field);
		AdUIActivity ad = (AdUIActivity) p.launch(new Intent(p.app, AdUIActivity.class));
		TextView caption = ad.findViewById(R.id.message_field);

		tag(p, "001BC5071391");
		assertEquals("Main entrance. The enquiry counter is at 3 o'clock.\n\nOpen 9 am to 8 pm.\n\n", status.getText().toString());
		// The caption updates asynchronously, so the loop sleeps 50 ms and idles the looper until
		// the caption matches or ten seconds pass; the assertion after the loop then reports a
		// timeout.
		long end = System.currentTimeMillis() + 10000;
		while (!caption.getText().toString().equals("The main entrance") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			p.idle();
		}
		assertEquals("The main entrance", caption.getText().toString());
		assertEquals(8, shown(ad).getWidth());

		PathUtil.reset();
		tag(p, "001BC5071392");
		assertEquals(p.string(R.string.youradhere), caption.getText().toString());
		// For the second tag the caption falls back to the youradhere text, and the image is no
		// longer the 8-pixel-wide photo.
		assertTrue(shown(ad).getWidth() != 8);
	}
}
