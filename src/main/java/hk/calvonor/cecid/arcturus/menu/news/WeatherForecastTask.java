package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.menu.TimedMenuItem;

import org.w3c.dom.Document;

public class WeatherForecastTask extends TimedMenuItem {

	@Override
	public MenuItemHolder createMenu() {
	    MenuItemHolder holder;
	  
		if(!ArcturusUtil.isNetworkConnected()){
			MenuGroup group = new MenuGroup(this);
			group.addChild(new TextMenuItem(R.string.read_weather_nonetwork));
			holder = group;
			
		} else {
		      try{
				Document doc = XmlUtil.fetchDocument("http://rss.weather.gov.hk/rss/SeveralDaysWeatherForecast_uc.xml");
		        WeatherForecastFeed feed = new  WeatherForecastFeed(doc);
		        // A feed without a forecast has no entry to list.
		        holder = feed.isEmpty() ? null : new ItemCursorAdapter(this, feed);
		      }catch(Exception e){
			    holder = super.createMenu();
		    }
		}
	   return holder;
   }
  
  @Override
  public long getTimeout() {
		return 10000L;
  }

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_timeout);
	}
	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.weather_week);
	}

	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_waiting);
	}

}
