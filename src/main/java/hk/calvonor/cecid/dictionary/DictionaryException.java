package hk.calvonor.cecid.dictionary;

/**
 * Exception which is generated during Dictionary translation
 */
public class DictionaryException extends Exception {

	/**
	 * Fixed serial version for the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	public DictionaryException() {
		super();
	}

	public DictionaryException(String detailMessage) {
		super(detailMessage);
	}

}
