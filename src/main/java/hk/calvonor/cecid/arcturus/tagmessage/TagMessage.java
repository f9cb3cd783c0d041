package hk.calvonor.cecid.arcturus.tagmessage;

/**
 * Text for one tag. The message and detail may contain format specifiers that TagMessageStorer
 * fills with clock positions. The fallback detail is used when no north can be read for the tag.
 */
public class TagMessage {
	private String tag;
	private String message;
	private String detail;
	private String fallbackDetail;
	private boolean pending = false;
	private String note;
	
	public TagMessage(String t, String m, String d, String fd) {
		tag = t;
		message = m;
		detail = d;
		fallbackDetail = fd;
	}

	public String getTag() {
		return tag;
	}

	public void setNote(String n) {
		note = n;
	}

	/**
	 * Sets the message and the pending flag together.
	 */
	public void setMessage(String m, boolean p) {
		message = m;
		setPending(p);
	}
	
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public String getNote() {
		return note;
	}
	
	public boolean isPending() {
		return pending;
	}

	public String getFallbackDetail() {
		return fallbackDetail;
	}
	
}
