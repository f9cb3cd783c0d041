/*
 * Callback through which the downloaders and JsonParser hand events to their owner.
 */
package hk.calvonor.cecid.arcturus.downloader;

public interface DownloadListener {
	void onEvent(DownloadEvent event);
}
