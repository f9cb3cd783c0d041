/*
 * Fetches an image URL on a background thread, decodes the response body with BitmapFactory and
 * passes the bitmap to BitmapBroadcaster, so every listener runs on this download thread, not the
 * UI thread.
 */
package hk.calvonor.cecid.arcturus.ui.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one image over HTTP on its own thread and passes it, with the caller's description, to
 * BitmapBroadcaster.
 */
public class BitmapDownloadThread extends Thread {
	private String url;
	private String description;

	public BitmapDownloadThread(String url, String description) {
		this.url = url;
		this.description = description; 
	}

	public void run() {
		try {
		    URL url = new URL(this.url);    
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			int responseCode = connection.getResponseCode();
			System.out.println("Responce Code is = " + responseCode);
			// Only a 200 response is decoded; any other status ends the thread without a
			// broadcast.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = connection.getInputStream();
				// decodeStream returns null when the data cannot be decoded, and that null is
				// still broadcast.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				BitmapBroadcaster.broadcast(bitmap, description);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

	}
}
