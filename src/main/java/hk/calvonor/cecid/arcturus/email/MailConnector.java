package hk.calvonor.cecid.arcturus.email;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * Contract for opening a session from a username and password, and the inbox folder.
 */
public interface MailConnector {
	
	Session openSession(String username, String password);
	
	Folder openFolder(String username, String password) throws MessagingException;

}
