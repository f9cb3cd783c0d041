package hk.calvonor.cecid.arcturus.email.compose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**Stores the Recipient List for the queued email.
 *
 */
public class RecipientList {
	/**
	 * Raw list holding only Recipient objects. Insertion order is kept and duplicates are allowed.
	 */
	private List recipients = new ArrayList();
	
	public void addRecipient(String name, String address) {
		recipients.add(new Recipient(name, address));
	}

	/**
	 * @return Whether the recipient list is empty.
	 */
	public boolean isEmpty() {
		return recipients.isEmpty();
	}

	/**
	 * Remove the last recipient from the list.
	 * 
	 * @return The recipient that had been removed.
	 */
	public Recipient removeLast() {
		// Throws IndexOutOfBoundsException when empty, so check isEmpty first.
		return (Recipient) recipients.remove(recipients.size() - 1);
	}

	/**
	 * @return The recipient list.
	 */
	public List getRecipients() {
		// Read-only view that reflects later additions and removals.
		return Collections.unmodifiableList(recipients);
	}
}
