package hk.calvonor.cecid.arcturus.downloader;

import android.os.Environment;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 *
 * This class is used for downloading the files threads.
 * It will create a thread of downloading file.
 * 
 */
public class FileDownloadThread extends Thread {
	private static final String TAG = "ArcturusXmlFileDownloadThread";
	private String url;
	private String fileName;
	private DownloadListener listener;
	/**
	 * The same size is used for each read chunk and for the output buffer.
	 */
	private int bufferSize = 500;
	
	public FileDownloadThread(String url, String fileName)
	{
		this.url = url;
		this.fileName = fileName;
		
	}
	public void setListener(DownloadListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void run()
	{
		try{
			//Open a connection for downloading the file
			URL uri = new URL(url);
			URLConnection connection = uri.openConnection();
			connection.setUseCaches(false);
			BufferedInputStream bis = new BufferedInputStream(
					connection.getInputStream());
			
			//Create File object, store under the app's Downloads folder
			File file = new File(ArcturusApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + this.fileName);
			// Writes into the app's external Downloads folder under the given name, and replaces
			// any file already there.
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos, bufferSize);
			
			// reader in a loop and write to file
			byte[] buffer = new byte[bufferSize];
			// The interrupt flag is checked only between reads, so a read already waiting on the
			// network finishes first.
			while(!this.isInterrupted()){
				int readLen = bis.read(buffer, 0, buffer.length);
				// read returns -1 at end of stream.
				if(readLen < 0){
					break;
				}
				
				bos.write(buffer, 0, readLen);
			}
			bos.close();
			fos.close();
			bis.close();
			Log.d(TAG, "ArcturusXmlFileDownloadThread Download Complete: " + this.fileName);
			Log.d(TAG, "ArcturusXmlFileDownloadThread8"+fileName);
			Log.d(TAG, "ArcturusXmlFileDownloadThread9"+fileName);
			// The streams are closed first, then a partial file from an interrupted run is
			// deleted.
			if(this.isInterrupted()){
				file.delete();
			}
			Log.d(TAG, "ArcturusXmlFileDownloadThread10");
		}catch(MalformedURLException me) {
			Log.d(TAG, "ArcturusXmlFileDownloadThread " + me.toString());
			listener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_ERROR, fileName));
			return;
		} catch(FileNotFoundException e)
        {
			Log.d(TAG, "ArcturusXmlFileDownloadThread " + e.toString());
			listener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_ERROR, fileName));
			return;
        }catch(Exception e)
        {
        	Log.d(TAG, "ArcturusXmlFileDownloadThreadLink:" + url + " Name: " + fileName + " " + e.toString());
        	listener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_ERROR, fileName));
        	return;
        }
		// Sent on every path but the ERROR ones, so a failed task is reported once and stops.
		listener.onEvent(new DownloadMessage(DownloadEventType.ARCTURUSXMLFILEDOWNLOADWORKER_COMPLETE, fileName));
		return;
	}

}
