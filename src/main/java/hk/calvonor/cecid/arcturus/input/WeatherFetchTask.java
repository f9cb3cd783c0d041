/*
 * Speaks the local weather forecast. Without a network it speaks a notice and stops. Otherwise it
 * fetches an RSS document, passes each item's title, description and index to
 * WeatherDescriptionParser, and speaks every resulting message in one utterance. Each utterance is
 * queued behind current speech, and any exception while fetching or parsing is reported by a
 * spoken failure message instead.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.news.WeatherDescriptionParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class WeatherFetchTask implements Runnable
{
	final EventSender owner;
	private final TextToSpeechManager speech;
	
	WeatherFetchTask(EventSender owner, TextToSpeechManager speech)
	{
		this.owner = owner;
		this.speech = speech;
	}

	@Override
	public void run()
	{
		// Checked before fetching, so being offline gets its own message rather than the generic
		// failure.
		if(!ArcturusUtil.isNetworkConnected()){
			speech.speak(ArcturusApp.getContext().getString(R.string.read_weather_nonetwork), TextToSpeech.QUEUE_ADD, null);
			return;
		}
		
		try
		{
			final String link = "http://rss.weather.gov.hk/rss/LocalWeatherForecast_uc.xml";
			final Document doc = XmlUtil.fetchDocument(link);
			
			final NodeList list = doc.getElementsByTagName("item");
			final WeatherDescriptionParser parser = new WeatherDescriptionParser();
			final StringBuffer buffer = new StringBuffer();
			// Messages from all items join into one string, each followed by a comma; a feed with
			// no items passes an empty string to speak.
			for (int i = 0; i < list.getLength(); ++i)
			{
				final Element item = (Element)list.item(i);
				final String title = XmlUtil.getChildText(item, "title");
				final String description = XmlUtil.getChildText(item, "description");
				final String[] messages = parser.parseItem(item, i, title, description);
				for(String message: messages)
					buffer.append(message).append(",");
			}
			speech.speak(buffer.toString(), TextToSpeech.QUEUE_ADD, null);
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Context context = ArcturusApp.getContext();
			String error = context.getString(R.string.weather_get_fail);
			speech.speak(error, TextToSpeech.QUEUE_ADD, null);			
		}
	}
}
