package hk.calvonor.cecid.arcturus.downloader;

/**
 * Worker-level types go to the internal handler. Task-level types go to the outer listener.
 */
public enum DownloadEventType {

	// Json Download Complete Event Type
	JASON_DOWNLOADCOMPLETE,
	JASON_EXCEPTION,
	
	ARCTURUSXMLFILEDOWNLOADWORKER_COMPLETE, // DownloadWorker finished its download
	ARCTURUSXMLFILEDOWNLOADWORKER_ERROR, // DownloadWorker has error

	ARCTURUSXMLFILEDOWNLOADER_TASKFINISHED, //Downloader Class finish the task 
	ARCTURUSXMLFILEDOWNLOADER_TASKFAILS,//Downloader Class task fail 
	
}
