package hk.calvonor.cecid.arcturus.downloader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 
 * This class from parsing Json files
 * 
 */
public class JsonParser {
	
	String url;
	private DownloadListener listener;
	private static final String TAG = "JasonParser";
	InputStream is = null;
	JSONObject json = null;
	String rawContent = "";
	/**
	 * The same map is reused for every fetch. It is cleared when a fetch starts and handed to the
	 * listener without copying.
	 */
	Map values = new HashMap();
	boolean loading = false;
	private static JsonParser instance = null;	
	/***
	 * 
	 * The constructor
	 * 
	 * @param downloadListener Download listener
	 */
	public JsonParser(DownloadListener downloadListener)
	{
		this.setListener(downloadListener);
	}
	
	/***
	 * 
	 * getInstance connect a downloadListener
	 * 
	 * @param listener Download listener
	 * @return instance
	 */
	public static JsonParser getInstance(DownloadListener listener){
		// The listener is set only when the instance is first created. Use setListener to change
		// it later.
		if(instance == null){
			instance = new JsonParser(listener);
		}
		return instance;
	}
	
	/**
	 * 
	 * @return URL
	 */
	public String getUrl()
	{
		return url;
	}
	
	/***
	 * 
	 * this method let Thread to get the Json file from URL.
	 * 
	 * @param url Json file Url
	 */
	public void fetch(String url)
	{
		// Set before the thread starts so that isLoading is true at once. JsonFetchTask clears it
		// in its finally block.
		this.loading = true;
		this.url = url;
		this.values.clear();
		Runnable task = new JsonFetchTask(this);
		new Thread(task).start();
		
	}

	/***
	 * Notifies the listener that the download is complete
	 * @param values the parsed key-value pairs
	 */
	public void notifyComplete(Map values)
	{
		this.listener.onEvent(new JsonDownloadEvent(values));
	}

	/***
	 * Notifies the listener that the download or its parsing failed
	 */
	void notifyError()
	{
		this.listener.onEvent(new JsonErrorEvent(DownloadEventType.JASON_EXCEPTION));
	}

	/***
	 * Set DownloadListener
	 * @param listener Download listener
	 */
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	/***
	 * To judge the downloading is finished
	 * @return Loading 
	 */
	public boolean isLoading()
	{
		return this.loading;
	}
}
