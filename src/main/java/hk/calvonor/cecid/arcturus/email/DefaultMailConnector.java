/*
 * Gives one shared connector whose two entry points each build a new JavaMail Session from the
 * current settings: openSession for sending, with a LoginAuthenticator, and openFolder for
 * reading, through a Store. No Session or Store is cached, so every call logs in again, and the
 * caller is left to close what it gets back.
 */
package hk.calvonor.cecid.arcturus.email;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

/**
 * Connects the account to its mail servers: the INBOX over IMAP, opened read-write, for reading
 * and deleting, and an SMTP session that logs in with the same user for sending. The servers are
 * settings, taken as JavaMail properties from the system properties (mail.imap.host,
 * mail.imap.port, mail.smtp.host, mail.smtp.port, ...); a property left unset keeps the
 * provider's default.
 */
public class DefaultMailConnector implements MailConnector {
	private static final String INBOX = "INBOX";

	private static DefaultMailConnector instance = null;

	/**
	 * Created on first use; synchronized so that two first calls on different threads cannot
	 * create two instances.
	 */
	public static synchronized DefaultMailConnector getInstance() {
		if (instance == null) {
			instance = new DefaultMailConnector();
		}
		return instance;
	}

	/**
	 * The settings read on each connection, so a changed system property takes effect at the next
	 * login. The store protocol is IMAP and SMTP authenticates, unless set otherwise.
	 */
	private Properties getSettings() {
		// The system properties are passed as defaults, not copied, so setProperty writes only to
		// this new object, and getProperty falls back to the defaults for any key not set here.
		Properties settings = new Properties(System.getProperties());
		if (settings.getProperty("mail.store.protocol") == null) {
			settings.setProperty("mail.store.protocol", "imap");
		}
		if (settings.getProperty("mail.smtp.auth") == null) {
			settings.setProperty("mail.smtp.auth", "true");
		}
		return settings;
	}

	/**
	 * @return the session for sending; Transport.send logs in with the user and password given
	 */
	@Override
	public Session openSession(String username, String password) {
		return Session.getInstance(getSettings(), new LoginAuthenticator(this, username, password));
	}

	/**
	 * Logs in to the store and opens the INBOX read-write.
	 * 
	 * @throws MessagingException when the login or the opening fails, an
	 * AuthenticationFailedException for a wrong user or password
	 */
	@Override
	public Folder openFolder(String username, String password) throws MessagingException {
		// Session.getInstance builds a new session on each call, unlike getDefaultInstance, so
		// changed settings take effect; getStore picks the protocol named by mail.store.protocol.
		Store store = Session.getInstance(getSettings()).getStore();
		store.connect(username, password);
		Folder inbox = store.getFolder(INBOX);
		inbox.open(Folder.READ_WRITE);
		return inbox;
	}
}
