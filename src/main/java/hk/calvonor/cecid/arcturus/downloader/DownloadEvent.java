/*
 * Base for every download event, holding the DownloadEventType that listeners branch on.
 */
package hk.calvonor.cecid.arcturus.downloader;

public abstract class DownloadEvent {

	DownloadEventType type;
	
	public DownloadEvent(DownloadEventType type)
	{
		this.type = type;
	}
	
	public DownloadEventType getType()
	{
		return type;
	}
}
