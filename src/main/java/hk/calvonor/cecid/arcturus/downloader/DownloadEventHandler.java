/*
 * Receives worker events for its owner downloader and updates its shared state. A COMPLETE removes
 * that file and starts the next or finishes the task, while an ERROR interrupts every worker
 * started so far and reports failure.
 */
package hk.calvonor.cecid.arcturus.downloader;

import java.util.Iterator;

class DownloadEventHandler implements DownloadListener
{

	final ArcturusXmlFileDownloader owner;
	
	DownloadEventHandler(ArcturusXmlFileDownloader owner)
	{
		this.owner = owner;
	}
	
	public void onEvent(DownloadEvent event)
	{
		if(event instanceof DownloadMessage)
		{
			if(event.getType() == DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_COMPLETE)
			{
				String fileName = ((DownloadMessage)event).getFileName();
				// remove(Object) drops one matching entry, so a name listed twice needs two
				// COMPLETE events.
				owner.pendingFiles.remove(fileName);
				if(owner.pendingFiles.size() == 0)
				{
					 owner.outerListener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFINISHED, owner.fileNames) );
					 owner.running = false;
				}
				else
				{
					owner.downloadNext();
				}
			}
			else if(event.getType() == DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_ERROR) {
				Iterator iterator = owner.workers.iterator();
				while(iterator.hasNext())
				{
					((FileDownloadThread)iterator.next()).interrupt();
				}
				owner.running = false;
				owner.outerListener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFAILS, owner.fileNames));
				
			}
		}
	}

}
