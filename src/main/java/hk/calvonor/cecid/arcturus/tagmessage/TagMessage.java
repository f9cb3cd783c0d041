/*
 * Holds one tag's texts: the tag, a message, a detail and a fallback detail, plus a pending flag
 * and a note. Only the message, pending and note can change after construction. pending starts
 * false, and setMessage sets it together with the message.
 */
package hk.calvonor.cecid.arcturus.tagmessage;

public class TagMessage {
	private String tag;
	private String message;
	private String detail;
	/**
	 * TagMessageStorer.buildDetails formats this instead of detail when the tag's north angle
	 * reads as -1.
	 */
	private String fallbackDetail;
	private boolean pending = false;
	private String note;
	
	public TagMessage(String tag, String message, String detail, String fallbackDetail) {
		this.tag = tag;
		this.message = message;
		this.detail = detail;
		this.fallbackDetail = fallbackDetail;
	}

	public String getTag() {
		return tag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setMessage(String message, boolean pending) {
		this.message = message;
		setPending(pending);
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
