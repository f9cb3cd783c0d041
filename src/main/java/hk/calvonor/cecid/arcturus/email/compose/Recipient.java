/*
 * Holds a recipient's display name and delivery address, both fixed at construction, for the
 * message composer to read back.
 */
package hk.calvonor.cecid.arcturus.email.compose;

/**
 * One recipient of a message: the name shown and spoken for it, null for a typed address, and the
 * address the message goes to.
 */
public class Recipient {
	private final String name;
	private final String address;

	public Recipient(String name, String address) {
		this.name = name;
		this.address = address;
	}

	/**
	 * @return the contact name, or null when the address was typed
	 */
	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
