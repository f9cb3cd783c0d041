/*
 * Mutable holder for one SMS message's thread id, sender address, contact id, timestamp and body.
 * The message listing fills it from each row of the message table, and its fields are read and
 * changed through getters and setters.
 */
package hk.calvonor.cecid.arcturus.sms;

/**
 *
 * This class represent a sms message
 */

public class SmsMessage {
	
	private long threadId;
	private long contactId;
	private String address;
	private long timestamp;	
	private String body;
	

	
	/**
	 * The parameter order differs from the field order: address comes before contactId here.
	 */
	public SmsMessage(long threadId, String address, long contactId, long timestamp, String body){
		this.threadId=threadId;
		this.address=address;
		this.contactId=contactId;
		this.timestamp=timestamp;
		this.body=body;
	}
	
	
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	
	public void setThreadId(long id) {
		this.threadId = id;
	}

	public long getThreadId() {
		return threadId;
	}
	
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	
	public void setContactId(long id) {
		this.contactId = id;
	}

	public long getContactId() {
		return contactId;
	}
	

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public String getAddress() {
		return address;
	}
}
