package stubs;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Date;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Stands in for the mail provider's IMAP and SMTP servers: GreenMail on free loopback ports, with
 * the JavaMail settings the app's DefaultMailConnector reads (mail.imap.host/port,
 * mail.smtp.host/port) pointing at it. Use, in a test or a run, before the app logs in:
 * <pre>
 *   MailServer.start();                                   // no users, no mail
 *   MailServer.user("me@mail.hk", "1234");                // an account the app can log in to
 *   MailServer.deliver("me@mail.hk", "Ann Lee &lt;ann@mail.hk&gt;", "Lunch", "See you. Bye", millis);
 *   MailServer.samples();                                 // the user me@mail.hk, password 1234, two mails
 * </pre>
 * Mail the app sends is in {@link #server()}.getReceivedMessages().
 */
public final class MailServer {

	private static final String HOST = "127.0.0.1";
	private static GreenMail server;

	private MailServer() {
	}

	/** Starts a new, empty server, replacing the one before. */
	public static GreenMail start() {
		stop();
		server = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] {
				new ServerSetup(0, HOST, ServerSetup.PROTOCOL_SMTP), new ServerSetup(0, HOST, ServerSetup.PROTOCOL_IMAP) }));
		server.start();
		System.setProperty("mail.imap.host", HOST);
		System.setProperty("mail.imap.port", String.valueOf(server.getImap().getPort()));
		System.setProperty("mail.smtp.host", HOST);
		System.setProperty("mail.smtp.port", String.valueOf(server.getSmtp().getPort()));
		return server;
	}

	public static GreenMail server() {
		return server;
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** An account whose login is its address. */
	public static GreenMailUser user(String address, String password) {
		return server.setUser(address, address, password);
	}

	/**
	 * Puts a mail into the user's INBOX, received at the date given; an HTML body starts with '<'; a null sender
	 * gives no From header.
	 */
	public static void deliver(String to, String from, String subject, String body, long received) throws Exception {
		MimeMessage mail = new MimeMessage((javax.mail.Session) null);
		if (from != null) {
			mail.setFrom(new InternetAddress(from));
		}
		mail.setRecipients(Message.RecipientType.TO, to);
		mail.setSubject(subject);
		mail.setSentDate(new Date(received));
		mail.setText(body, "UTF-8", body.startsWith("<") ? "html" : "plain");
		mail.saveChanges();
		GreenMailUser user = server.getManagers().getUserManager().getUserByEmail(to);
		server.getManagers().getImapHostManager().getInbox(user).appendMessage(mail, new Flags(), new Date(received));
	}

	/** The user me@mail.hk (password 1234) with a plain and an HTML mail. */
	public static void samples() throws Exception {
		long now = System.currentTimeMillis();
		user("me@mail.hk", "1234");
		deliver("me@mail.hk", "Ann Lee <ann@mail.hk>", "Lunch", "Lunch at one? The table is booked.", now - 3600000);
		deliver("me@mail.hk", "news@mail.hk", "News", "<p>Rain <b>today</b>.</p><p>Sun tomorrow!</p>", now - 60000);
	}
}
