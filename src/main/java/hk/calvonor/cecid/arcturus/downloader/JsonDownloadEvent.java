/*
 * Success event carrying the parsed key-value map; JsonParser passes its own map, which the next
 * fetch clears.
 */
package hk.calvonor.cecid.arcturus.downloader;

import java.util.Map;

public class JsonDownloadEvent extends DownloadEvent {
	
	private Map values;
	public JsonDownloadEvent(Map values) {
		super(DownloadEventType.JASON_DOWNLOADCOMPLETE);
		this.values = values;
		
	}
	
	public Map getValues()
	{
		return this.values;
	}

}
