package hk.calvonor.cecid.arcturus.email;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * Contract for opening a store from a username and password, and a folder by label.
 */
public interface MailConnector {
	
	Session openStore(String username, String password);
	
	Folder openFolder(String label, String password) throws MessagingException;

}
