package hk.calvonor.cecid.arcturus.email;

import javax.a.al;
import javax.a.k;
import javax.mail.MessagingException;

/**
 * Contract for opening a store from a username and password, and a folder by label.
 */
public interface MailConnector {
	
	al openStore(String username, String password);
	
	k openFolder(String label, String password) throws MessagingException;

}
