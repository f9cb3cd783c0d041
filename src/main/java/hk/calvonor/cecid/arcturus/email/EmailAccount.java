package hk.calvonor.cecid.arcturus.email;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Folder;

/**
 * An access to the email account.
 * 
 *
 */
public class EmailAccount {
	private final String username;
	private final String password;
	private final MailConnector sessionFactory;
	/**
	 * Cached open INBOX, replaced whenever it is null or closed.
	 */
	private Folder inbox = null;
	
	/**
	 * Simple constructor which automatically choose the most
	 * default factory.
	 * 
	 * @param username The username of the email to be connected.
	 * @param password The password of the email to be connected.
	 */
	public EmailAccount(String username, String password) {
		// Uses the DefaultMailConnector singleton as the session factory.
		this(username, password, DefaultMailConnector.getInstance());
	}
	
	/**
	 * @param username The username of the email to be connected.
	 * @param password The password of the email to be connected.
	 * @param sessionFactory The factory of the email session.
	 */
	public EmailAccount(String username, String password, MailConnector sessionFactory) {
		this.username = username;
		this.password = password;
		this.sessionFactory = sessionFactory;
	}
	
	/**Obtain the cached inbox and connect the inbox
	 * if there is no such inbox.
	 * 
	 * @return The inbox connected by this account.
	 * @throws MessagingException If there is problem about the
	 * connection. (eg: User account not exists) 
	 */
	public synchronized Folder getInbox() throws MessagingException {
		if (inbox == null || !inbox.isOpen()) {
			inbox = connectInbox();
		}
		return inbox;
	}
	
	/**Connect the inbox.
	 * 
	 * @return The newly connected inbox.
	 * @throws MessagingException If there is problem about the
	 * connection. (eg: User account not exists)
	 */
	public Folder connectInbox() throws MessagingException {
		// Not synchronized. Each call replaces the cached inbox. The folder comes from the
		// factory given to the constructor.
		inbox = sessionFactory.openFolder(username, password);
		return inbox;
	}

	/**Creates the mail session used for sending email.
	 * 
	 * @return The session for sending email.
	 */
	public Session createSession() {
		// The sending session comes from the factory given to the constructor.
		return sessionFactory.openSession(username, password);
	}
}
