/*
 * Failure event with no payload, sent by JsonParser.notifyError as JASON_EXCEPTION.
 */
package hk.calvonor.cecid.arcturus.downloader;

public class JsonErrorEvent extends DownloadEvent {

	public JsonErrorEvent(DownloadEventType type) {
		super(type);
	}

}
