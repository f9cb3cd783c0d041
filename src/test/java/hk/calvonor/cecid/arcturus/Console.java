/*
 * Command-line harness that runs the app inside Robolectric by handing the Session test to
 * JUnitCore. Session.run prepares stub servers, providers, sample files, a compass, GPS and
 * network providers and geocoder addresses, then starts the phone. It then loops over standard
 * input, and each command acts on the phone. After every command, locate reports the stored
 * position to any listening provider, and print writes what the app said, toasted, started or sent
 * since the last print. Unknown or incomplete commands only trigger that locate and print.
 */
package hk.calvonor.cecid.arcturus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import hk.calvonor.cecid.arcturus.location.TagAnnouncementTest;
import hk.calvonor.cecid.arcturus.menu.location.CurrentLocationTest;
import hk.calvonor.cecid.arcturus.places.NearbyPlacesTest;
import hk.calvonor.cecid.index.StarDictFilesTest;
import stubs.GeocoderStub;

/**
 * The app on the console: started in Robolectric as a phone starts it, it reads lines (key CODE
 * [ACTION], tag HEXID, face DEG, location LAT LNG, wait MS, quit) and prints what it does (say:,
 * toast:, start:, sms:). The phone has a compass and GPS, starts at the City Library facing north.
 */
public class Console {

	public static void main(String[] args) {
		// Failure traces go to standard error. The exit status is 0 when the session passes and 1
		// otherwise, including when a command's number fails to parse.
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(NearbyPlacesTest.Runner.class)
	@Config(shadows = GeocoderStub.class)
	public static class Session {

		private Phone phone;
		/**
		 * Number of toasts already printed; print compares ShadowToast's total with it.
		 */
		private int toasts = 0;
		/**
		 * The SMS last printed, compared by reference so each new send is printed once.
		 */
		private ShadowSmsManager.TextSmsParams lastSms = null;
		/**
		 * Latitude and longitude reported by locate; they start at the first geocoder address's
		 * coordinates and change only with the location command.
		 */
		private double[] position = { 22.2816, 114.1581 };

		@Test
		public void run() throws Exception {
			stubs.StubServer.start();
			stubs.Providers.install();
			stubs.Providers.samples();
			stubs.MailServer.start();
			stubs.MailServer.samples();
			storage();
			TagAnnouncementTest.compass();
			LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			GeocoderStub.addresses(CurrentLocationTest.address(22.2816, 114.1581, "66 Causeway Road, Causeway Bay, Hong Kong"),
					CurrentLocationTest.address(22.2822, 114.1590, "2 Harbour Road, Causeway Bay, Hong Kong"),
					CurrentLocationTest.address(22.2820, 114.1620, "1 Hing Fat Street, Causeway Bay, Hong Kong"));
			phone = Phone.start();
			// the compass switched on as the tag tests do: the app's own switch (ON_OFF_BLE) has no sender
			phone.app.sendBroadcast(new Intent("ON_OFF_BLE"));
			TagAnnouncementTest.face(phone, 0);
			print();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				// A blank line splits to one empty word, which matches no command.
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("quit")) {
					break;
				} else if (words[0].equals("key") && words.length > 1) {
					// The action number defaults to 0 when not given.
					phone.key(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 0);
				} else if (words[0].equals("tag") && words.length > 1) {
					Intent intent = new Intent("TagInformatinoBroadcast");
					intent.putExtra("id-length", 1);
					// The hex text becomes the bytes of the only id, matching id-length 1.
					intent.putExtra("id-1", ArcturusUtil.hexToBytes(words[1]));
					phone.app.sendBroadcast(intent);
					phone.idle();
				} else if (words[0].equals("face") && words.length > 1) {
					TagAnnouncementTest.face(phone, Double.parseDouble(words[1]));
				} else if (words[0].equals("location") && words.length > 2) {
					// Only stores the position; it is reported at the locate that follows this
					// command.
					position = new double[] { Double.parseDouble(words[1]), Double.parseDouble(words[2]) };
				} else if (words[0].equals("wait") && words.length > 1) {
					// Runs in real time in 50 ms steps, advancing the main looper by 50 ms each
					// step and locating and printing as it goes, so timed speech appears while
					// waiting.
					long end = System.currentTimeMillis() + Long.parseLong(words[1]);
					while (System.currentTimeMillis() < end) {
						Thread.sleep(50);
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
						locate();
						print();
					}
				}
				locate();
				print();
			}
		}

		/** Sample files on the phone's storage: a song, a book and a dictionary. */
		private static void storage() throws Exception {
			File root = Environment.getExternalStorageDirectory();
			File song = new File(root, "Music/Sample/Morning.mp3");
			song.getParentFile().mkdirs();
			song.createNewFile();
			// The song file is empty; the registered 60 s media info is what lets the shadow
			// player play it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
			File book = new File(root, "Books/Tales/Fox.txt");
			book.getParentFile().mkdirs();
			Files.write(book.toPath(), "The fox ran.\nIt saw a crow.\nThe end.\n".getBytes(StandardCharsets.UTF_8));
			// A StarDict dictionary with base name "sample" and two words, written under Dict.
			StarDictFilesTest.write(new File(root, "Dict"), "sample", "cat", "a pet that purrs", "dog", "a pet that barks");
		}

		/** While the app asks for the phone's location, its providers report the position. */
		private void locate() {
			LocationManager locations = (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				// Only providers with listeners get a fix, so nothing is reported while the app is
				// not asking.
				if (!shadowOf(locations).getLocationUpdateListeners(provider).isEmpty()) {
					Location fix = new Location(provider);
					fix.setLatitude(position[0]);
					fix.setLongitude(position[1]);
					shadowOf(locations).simulateLocation(fix);
					phone.idle();
				}
			}
		}

		private void print() throws PendingIntent.CanceledException {
			for (String text : phone.said()) {
				System.out.println("say: " + text);
			}
			// Only the latest toast text is printed, so two toasts shown between prints appear
			// once.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Intent started;
			while ((started = shadowOf(phone.app).getNextStartedActivity()) != null) {
				System.out.println("start: " + started.toUri(0));
			}
			ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			if (sms != null && sms != lastSms) {
				System.out.println("sms: " + sms.getDestinationAddress() + ": " + sms.getText());
				lastSms = sms;
				// the radio reports the message sent, then delivered
				for (PendingIntent report : new PendingIntent[] { sms.getSentIntent(), sms.getDeliveryIntent() }) {
					if (report != null) {
						report.send(phone.app, Activity.RESULT_OK, null);
					}
				}
				phone.idle();
				print();
			}
			System.out.flush();
		}
	}
}
