package hk.calvonor.cecid.arcturus.email.compose;

/**
 * Callback to interact with the results of the email.
 * 
 *
 */
public interface EmailCallback {
	/**Method to be called by the callers to
	 * add the recipient to the email.
	 * 
	 * @param contactId the contact ID of the contact.
	 * @param contactName The name of the contact.
	 * @param email The email address of the contact.
	 */
	void onRecipientAdded(String contactId, String contactName, String email);
}
