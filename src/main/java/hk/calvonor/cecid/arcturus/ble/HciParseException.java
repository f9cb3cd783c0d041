/*
 * Checked exception that the packet and event parsers throw when bytes cannot be decoded; it can
 * also wrap a buffer underflow as its cause.
 */
package hk.calvonor.cecid.arcturus.ble;

public class HciParseException extends Exception {
	private static final long serialVersionUID = 131371455130431748L;

	public HciParseException() {
		super();
	}

	public HciParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HciParseException(String detailMessage) {
		super(detailMessage);
	}

	public HciParseException(Throwable throwable) {
		super(throwable);
	}
}
