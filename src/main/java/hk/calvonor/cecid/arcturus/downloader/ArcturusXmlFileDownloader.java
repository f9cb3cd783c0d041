/*
 * Downloads a list of files one after another from baseUrl, each in a FileDownloadThread that
 * reports to a DownloadEventHandler. The handler removes each finished name from pendingFiles and
 * calls downloadNext, then tells the outer listener TASKFINISHED once none are left, or TASKFAILS
 * on the first error.
 */
package hk.calvonor.cecid.arcturus.downloader;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ The class of Download Xml file
 *
 */
public class ArcturusXmlFileDownloader {

	ArrayList pendingFiles;

	ArrayList fileNames;

	private static final String TAG = "XMLFILEDOWNLOADER";
	public DownloadListener listener;
	DownloadListener outerListener;
	boolean running;
	private static ArcturusXmlFileDownloader instance = null;
	List workers;
	private final String baseUrl = "http://downloads.example/xmls/";//Download URL

	public ArcturusXmlFileDownloader(DownloadListener listener)
	{
		running = false;
		workers = new ArrayList();
		this.listener = new DownloadEventHandler(this);
		this.outerListener = listener;

	}

	/**
	 * The listener counts only on the first call; later calls get the same object with its first
	 * listener.
	 */
	public static ArcturusXmlFileDownloader getInstance(DownloadListener listener)
	{

		if(instance == null)
		{
			instance = new ArcturusXmlFileDownloader(listener);
		}
		return instance;
	}

	public void downloadNext()
	{
		if(pendingFiles.size() > 0)
		{
			// The name is not removed here; the handler removes it on COMPLETE, and pendingFiles
			// also drives the progress in getStatusText.
			String fileName = (String)pendingFiles.get(0);
			
			Log.d(TAG, "XMLFILEDOWNLOADER FileName: " + fileName);
			String link = baseUrl + fileName;
			Log.d(TAG, "XMLFILEDOWNLOADER Link: " + link + " Name: " + fileName);
			FileDownloadThread downloadThread = new FileDownloadThread(link, fileName);
			downloadThread.setListener(listener);
			workers.add(downloadThread);

			downloadThread.start();
		}
		else
		{
			// Reached only from startDownload with an empty list: the task is finished at once.
			running = false;
			outerListener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADER_TASKFINISHED, fileNames));
		}
	}


	public void startDownload(final ArrayList fileNames)
	{
		running = true;
		this.fileNames = fileNames;
		// A clone, so fileNames stays whole while pendingFiles shrinks.
		this.pendingFiles = (ArrayList)fileNames.clone();
		this.downloadNext();
	}
	
	public boolean isRunning()
	{
		return this.running;
	}
	public String getStatusText()
	{
		String result = "";

		if(this.fileNames.size()!=0){
		// startDownload must have run first. Example: 4 files with 1 pending gives (4 - 1) * 100 /
		// 4 = 75.
		int percentage = (this.fileNames.size() - this.pendingFiles.size()) * 100 / this.fileNames.size();
		result = ArcturusApp.getContext().getString(R.string.update_status, percentage);
	}
		return result;
	}
}
