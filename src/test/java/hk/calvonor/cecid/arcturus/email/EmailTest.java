/*
 * Runs the e-mail screens against a GreenMail server reached through MailServer. start() brings up
 * the server and its user before the phone, and stop() shuts the server down after each test.
 * Tests store the account through AppData, or type the password by multi-tap with type, and walk
 * the menus with strings of key codes starting from EMAIL. Spoken lists are compared, and inbox
 * reads are awaited because fetching runs in the background. Sent mail is checked among the
 * server's received messages. type and last are public static so other tests can reuse them with
 * their own Phone.
 */
package hk.calvonor.cecid.arcturus.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import stubs.MailServer;
import stubs.Providers;

/** E-mail against GreenMail: log in, read the inbox, reply, compose, delete. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

	/**
	 * The login the server user is created with in start().
	 */
	public static final String ME = "me@mail.hk", PASSWORD = "dog";
	/** From idle to the e-mail item: menu, main menu, third item (communication), e-mail. */
	public static final String EMAIL = "21 23 21 21 23";
	/**
	 * GregorianCalendar months are zero-based. The value is passed as the delivery time and read
	 * back through ArcturusUtil.formatDate.
	 */
	private static final long MARCH_4_2020 = new GregorianCalendar(2020, 2, 4, 5, 6).getTimeInMillis();
	/**
	 * The index is the key digit, and a character's position in its string gives the press count
	 * minus one. For example, 'c' is at index 2 of "abc", so key 2 is pressed three times.
	 */
	private static final String[] TAPS = { " ", ".,!?@-_/", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };

	private Phone p;

	@Before
	public void start() throws Exception {
		MailServer.start();
		MailServer.user(ME, PASSWORD);
		p = Phone.start();
	}

	@After
	public void stop() {
		MailServer.stop();
	}

	/** Types text by multi-tap, each letter on another key than the one before. */
	public static void type(Phone p, String text) {
		for (char c : text.toCharArray()) {
			for (int key = 0; key < 10; key++) {
				// indexOf returns -1 on every key but the one holding c, so only that key is
				// pressed. A character found on no key, such as a capital letter, produces no
				// presses at all.
				for (int i = 0; i <= TAPS[key].indexOf(c); i++) {
					p.key(key);
				}
			}
		}
	}

	public static String last(Phone p, String codes) {
		List<String> said = p.keys(codes);
		// Throws if the keys made no speech, because the index is then -1.
		return said.get(said.size() - 1);
	}

	private void account(String password) {
		AppData.getInstance().setEmailName(ME);
		AppData.getInstance().setEmailPassword(password);
	}

	private String first(int n, String subject) {
		return p.string(R.string.email_position, String.valueOf(n)) + "," + p.string(R.string.email_subject) + subject;
	}

	/** The mail menu of a stored account, then the inbox opened at the first line of mail 1. */
	private void openInbox(String subject) throws InterruptedException {
		// These keys stop on the all-mail item (compare the assertion in readsTheInboxLineByLine),
		// and centre opens the inbox.
		p.keys(EMAIL + " 23 21 21");
		p.key(23);
		p.await(first(1, subject), 15000);
	}

	@Test
	public void readsTheInboxLineByLine() throws Exception {
		MailServer.deliver(ME, "Ann Lee <ann@mail.hk>", "Lunch", "Lunch at one? The table is booked.", MARCH_4_2020);
		MailServer.deliver(ME, "news@mail.hk", "News", "<p>Rain <b>today</b>.</p><p>Sun tomorrow!</p>", MARCH_4_2020);
		account(PASSWORD);
		assertEquals(p.string(R.string.email_all), last(p, EMAIL + " 23 21 21"));
		p.key(23);
		// The waiting message comes first, then the heading of mail 1 once the fetch is done.
		assertEquals(Arrays.asList(p.string(R.string.email_waiting), first(1, "Lunch")), p.await(first(1, "Lunch"), 15000));
		// Six presses walk the received time, sender, recipient, then the body split into the two
		// sentences shown, and end on the heading of mail 2.
		assertEquals(Arrays.asList(p.string(R.string.email_received_time, ArcturusUtil.formatDate(MARCH_4_2020, false)),
				p.string(R.string.email_from) + "Ann Lee <ann@mail.hk>;", p.string(R.string.email_to) + ME + ";",
				"Lunch at one", "The table is booked.", first(2, "News")), p.keys("21 21 21 21 21 21"));
		// The HTML body is spoken without its tags, and after the last line of mail 2 the reading
		// wraps round to mail 1.
		assertEquals(Arrays.asList("Rain today", "Sun tomorrow", first(1, "Lunch")),
				p.keys("21 21 21 21 21 21").subList(3, 6));
	}

	@Test
	public void inboxSaysWhyItCannotBeRead() throws Exception {
		account("cow");
		p.keys(EMAIL + " 23 21 21 23");
		p.await(p.string(R.string.email_login_auth_fail), 15000);
		account(PASSWORD);
		// Key 19 leaves the failed login so the walk can start again from idle.
		p.keys("19 " + EMAIL + " 23 21 21 23");
		p.await(p.string(R.string.email_noEmail), 15000);
		ConnectivityManager manager = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// With no network the inbox says so at once, and nothing else is spoken.
		assertEquals(Arrays.asList(p.string(R.string.email_network_notavailable)), p.keys("23"));
	}

	@Test
	public void logsInWithATypedPassword() throws Exception {
		MailServer.deliver(ME, "ann@mail.hk", "Lunch", "At one", MARCH_4_2020);
		account("");
		// An empty stored password makes the mail menu ask for one before going on.
		assertEquals(p.string(R.string.email_ask_enter_password), last(p, EMAIL + " 23 21"));
		type(p, "cow");
		p.keys("23");
		p.await(p.string(R.string.email_login_auth_fail), 15000);
		p.keys("22:3 22:3 22:3");
		type(p, PASSWORD);
		p.keys("23");
		p.await(p.string(R.string.email_all), 15000);
		p.key(23);
		p.await(first(1, "Lunch"), 15000);
	}

	@Test
	public void repliesToTheSender() throws Exception {
		MailServer.deliver(ME, "Ann Lee <ann@mail.hk>", "Lunch", "At one", MARCH_4_2020);
		account(PASSWORD);
		openInbox("Lunch");
		assertEquals(Arrays.asList(p.string(R.string.email_reply), p.string(R.string.email_to) + ",Ann Lee,",
				p.string(R.string.email_subject) + "Re: Lunch"), p.keys("23 23 21"));
		// The reply is sent to the original sender and the menu returns to the reply item.
		assertEquals(p.string(R.string.email_sent) + "," + p.string(R.string.email_reply), last(p, "21 21 23"));
		MimeMessage reply = MailServer.server().getReceivedMessagesForDomain("ann@mail.hk")[0];
		assertEquals("[Ann Lee <ann@mail.hk>]", Arrays.toString(reply.getRecipients(Message.RecipientType.TO)));
		assertEquals("Re: Lunch", reply.getSubject());
	}

	@Test
	public void replyToAMailWithoutSenderHasNoRecipient() throws Exception {
		MailServer.deliver(ME, null, "Note", "Hi", MARCH_4_2020);
		account(PASSWORD);
		openInbox("Note");
		// With no sender the To field holds only its separator.
		assertEquals(Arrays.asList(p.string(R.string.email_reply), p.string(R.string.email_to) + ","), p.keys("23 23"));
	}

	@Test
	public void mailsAContactAfterLoggingIn() throws Exception {
		Providers.install();
		Providers.contact("Ann Lee", "91234567", "ann@mail.hk");
		account("");
		// contacts, all contacts, Ann Lee, Send email: the password first, then the form at its first field
		assertEquals(p.string(R.string.email_ask_enter_password), last(p, "21 23 23 23 23 21 21 21 23"));
		type(p, PASSWORD);
		p.keys("23");
		p.await(p.string(R.string.email_to) + ",Ann Lee,", 15000);
	}

	@Test
	public void composesToAContactFoundByNameAndATypedAddress() throws Exception {
		Providers.install();
		Providers.contact("Ann Lee", "91234567", "ann@mail.hk");
		account(PASSWORD);
		// The compose form opens at an empty To field.
		assertEquals(p.string(R.string.email_to) + ",", last(p, EMAIL + " 23 21 23"));
		type(p, "a");
		// Typing a letter and pressing centre offers a matching contact by name.
		assertEquals("Ann Lee", last(p, "23"));
		// Choosing the contact adds its name to the To field, and the sent mail uses the contact's
		// e-mail address.
		assertEquals(p.string(R.string.email_to) + ",Ann Lee,", last(p, "23"));
		type(p, "to@x.hk");
		p.keys("21");
		type(p, "ok");
		p.keys("21");
		type(p, "yes");
		assertEquals(p.string(R.string.email_sent) + "," + p.string(R.string.email_create), last(p, "21 23"));
		MimeMessage mail = MailServer.server().getReceivedMessages()[0];
		assertEquals(ME, mail.getFrom()[0].toString());
		assertEquals("[Ann Lee <ann@mail.hk>, to@x.hk]", Arrays.toString(mail.getRecipients(Message.RecipientType.TO)));
		assertEquals("ok", mail.getSubject());
		// The body goes out as plain text content.
		assertEquals("yes", mail.getContent());
		// the server gone: sending fails
		MailServer.stop();
		p.keys("23");
		type(p, "bo@x.hk");
		// The failure message only has to appear somewhere among the spoken lines.
		assertTrue(p.keys("21 21 21 23").contains(p.string(R.string.email_send_fail)));
	}

	@Test
	public void deletesAfterConfirmationAndMovesOn() throws Exception {
		MailServer.deliver(ME, "ann@mail.hk", "Lunch", "At one", MARCH_4_2020);
		MailServer.deliver(ME, "bo@mail.hk", "Tea", "At four", MARCH_4_2020);
		account(PASSWORD);
		openInbox("Lunch");
		assertEquals(Arrays.asList(p.string(R.string.email_reply), p.string(R.string.email_delete),
				p.string(R.string.email_delete_confirm)), p.keys("23 21 23"));
		// Confirming with 24 deletes the mail on the server and goes straight to the next mail's
		// heading.
		assertEquals(Arrays.asList(p.string(R.string.email_delete_one_message) + first(1, "Tea")), p.keys("24"));
		assertEquals(1, MailServer.server().getReceivedMessages().length);
		assertEquals(p.string(R.string.email_from) + "bo@mail.hk;", last(p, "21 21"));
		p.keys("23 21 23");
		// Deleting the last mail returns to the all-mail item.
		assertEquals(Arrays.asList(p.string(R.string.email_delete_all_message) + p.string(R.string.email_all)),
				p.keys("24"));
		assertEquals(0, MailServer.server().getReceivedMessages().length);
		p.key(23);
		assertEquals(Arrays.asList(p.string(R.string.email_waiting), p.string(R.string.email_noEmail)),
				p.await(p.string(R.string.email_noEmail), 15000));
	}
}
