/*
 * An unchecked exception that carries MessagingException failures out of cursor and detail-list
 * methods to the menu items that catch it.
 */
package hk.calvonor.cecid.arcturus.email;

public class MailException extends RuntimeException {
	
	public MailException() {
	}
	
	public MailException(String message) {
		super(message);
	}
	
	public MailException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public MailException(Throwable cause) {
		super(cause);
	}
	
}
