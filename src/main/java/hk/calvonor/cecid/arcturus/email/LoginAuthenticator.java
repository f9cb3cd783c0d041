package hk.calvonor.cecid.arcturus.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**The authentication to be passed to the session
 * to authenticate the user.
 * 
 *
 */
class LoginAuthenticator extends Authenticator {
	final DefaultMailConnector owner;
	private final String username;
	private final String password;
	
	/**
	 * Constructs the authenticator.
	 * 
	 * @param connector The connector which will use
	 * this authentication.
	 * @param username The user's user name.
	 * @param password The user's password.
	 */
	LoginAuthenticator(DefaultMailConnector connector, String username, String password) {
		// Credentials are fixed here. Changed settings need a new authenticator.
		this.owner = connector;
		this.username = username;
		this.password = password;
	}

	/**
	 * A new PasswordAuthentication is built on each call.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}

}
