package hk.calvonor.cecid.arcturus.sms;

/**
 * Text line of a sms message item, tagged with the id of the message.
 *
 */

public class SmsTextItem {
	/**
	 * All lines of one message carry that message's id.
	 */
	private long id;
	private String text;
	
	public SmsTextItem(long id, String text) {
		this.id = id;
		this.text = text;
	}
	
	public long getId() {
		return id;
	}
	
	public String getText() {
		return text;
	}
}
