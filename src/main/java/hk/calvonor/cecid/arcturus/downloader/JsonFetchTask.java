package hk.calvonor.cecid.arcturus.downloader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This class fetch Json file runs in this task.
 * For the fetched files will be automatic parse 
 * and print out.
 * 
 */
class JsonFetchTask implements Runnable
{
	final JsonParser parser;
	JsonFetchTask(JsonParser parser)
	{
		this.parser = parser;
	}
	
	/***
	 * Run the task.
	 * Use JSONObject to parse and print out the JasonObject
	 * 
	 * If there is an exception, it is logged and the listener gets an error event.
	 */
	public void run()
	{
		// UnsupportedEncodingException and ClientProtocolException both extend IOException, so
		// their catch blocks must stay before the IOException one.
		try {
			URL url = new URL(this.parser.url);
			URLConnection connection = url.openConnection();
			// These 20000 ms (20 s) limits apply to connection, whose stream is read below.
			connection.setReadTimeout(20000);
			connection.setConnectTimeout(20000);
			connection.connect();
			
           this.parser.is = connection.getInputStream();

           // This part is to get the raw data from the Json file and create a JSONObject.
           BufferedReader reader = new BufferedReader(
                    new InputStreamReader(this.parser.is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Every line gets "\n" added back, so the text always ends with a newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            this.parser.is.close();
            this.parser.rawContent = sb.toString();
            this.parser.json = new JSONObject(this.parser.rawContent);
            
            //This part is to iterate through the key-value pair one by one
            Iterator keys = this.parser.json.keys();
            String key;
            String value;
            while(keys.hasNext())
            {
            	key = (String)keys.next();
            	value = this.parser.json.getString(key);
            	this.parser.values.put(key, value);
            	Log.d("JasonParser", "JasonParser Key: " + key + " Value: " + value);
            }
            
            //Setup and send out the event indicating the completion
            this.parser.notifyComplete(this.parser.values);
            this.parser.loading = false;
            Log.d("JasonParser", "JasonParserJason download complete!");

		} catch (JSONException e) {
            // Failures are logged and the listener gets an error event. values may hold only the
            // keys read before the failure.
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            this.parser.notifyError();
		} catch  (UnsupportedEncodingException e)
		{
			Log.d("JasonParser", "JasonParser" + e.toString());
			this.parser.notifyError();
		} catch (ClientProtocolException e) {
			Log.d("JasonParser", "JasonParser" + e.toString());
			this.parser.notifyError();
		} catch (IOException e) {
			Log.d("JasonParser", "JasonParser" + e.toString());
			this.parser.notifyError();
		}
        finally{
        	// Makes sure loading is cleared on every path.
        	this.parser.loading = false;
        }
     
	}
}
