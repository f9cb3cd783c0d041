/*
 * Immutable pair of a value and its type code. Both are fixed at construction and never checked,
 * so a null value or any int type is stored as given.
 */
package hk.calvonor.cecid.arcturus.contact;

/**
 * One phone number or e-mail address of a contact with its type (Phone.TYPE or Email.TYPE). A type
 * of -1 means the contact has no such row yet, so saving inserts one instead of updating it.
 */
public class ContactDetail {
	private final String value;
	private final int type;

	public ContactDetail(String value, int type) {
		this.value = value;
		this.type = type;
	}

	/**
	 * @return the number or the address
	 */
	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}
}
