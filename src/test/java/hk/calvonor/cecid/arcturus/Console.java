package hk.calvonor.cecid.arcturus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import hk.calvonor.cecid.index.StarDictFilesTest;

/**
 * The app on the console: started in Robolectric as a phone starts it, it reads lines (key CODE
 * [ACTION], tag HEXID, wait MS, quit) and prints what it does (say:, toast:, start:, sms:).
 */
public class Console {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {

		private Phone phone;
		private int toasts = 0;
		private ShadowSmsManager.TextSmsParams lastSms = null;

		@Test
		public void run() throws Exception {
			stubs.StubServer.start();
			stubs.Providers.install();
			stubs.Providers.samples();
			stubs.MailServer.start();
			stubs.MailServer.samples();
			storage();
			phone = Phone.start();
			print();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("quit")) {
					break;
				} else if (words[0].equals("key") && words.length > 1) {
					phone.key(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 0);
				} else if (words[0].equals("tag") && words.length > 1) {
					Intent intent = new Intent("TagInformatinoBroadcast");
					intent.putExtra("id-length", 1);
					intent.putExtra("id-1", ArcturusUtil.hexToBytes(words[1]));
					phone.app.sendBroadcast(intent);
					phone.idle();
				} else if (words[0].equals("wait") && words.length > 1) {
					long end = System.currentTimeMillis() + Long.parseLong(words[1]);
					while (System.currentTimeMillis() < end) {
						Thread.sleep(50);
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
						print();
					}
				}
				print();
			}
		}

		/** Sample files on the phone's storage: a song, a book and a dictionary. */
		private static void storage() throws Exception {
			File root = Environment.getExternalStorageDirectory();
			File song = new File(root, "Music/Sample/Morning.mp3");
			song.getParentFile().mkdirs();
			song.createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
			File book = new File(root, "Books/Tales/Fox.txt");
			book.getParentFile().mkdirs();
			Files.write(book.toPath(), "The fox ran.\nIt saw a crow.\nThe end.\n".getBytes(StandardCharsets.UTF_8));
			StarDictFilesTest.write(new File(root, "Dict"), "sample", "cat", "a pet that purrs", "dog", "a pet that barks");
		}

		private void print() {
			for (String text : phone.said()) {
				System.out.println("say: " + text);
			}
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
			}
			System.out.flush();
		}
	}
}
