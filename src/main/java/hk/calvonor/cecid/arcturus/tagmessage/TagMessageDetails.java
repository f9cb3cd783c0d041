/*
 * Holds the four text parts of a tag message's display, each starting as an empty string rather
 * than null. toDisplayString joins only the header and body, each followed by a newline, so a
 * header "A" and body "B" give "A\nB\n".
 */
package hk.calvonor.cecid.arcturus.tagmessage;

public class TagMessageDetails {
	private String header = "";
	private String body = "";
	private String footer = "";
	private String extra = "";
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getFooter() {
		return footer;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String toDisplayString() {
		return header + "\n" + body + "\n";
	}
	
}
