package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.MenuTask;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import org.w3c.dom.Document;

public class WeatherForecastTask extends MenuTask {

	@Override
	public MenuItemHolder loadChildren() {
	    MenuItemHolder holder;
	  
		if(!ArcturusUtil.isNetworkConnected()){
			MenuGroup group = new MenuGroup(this);
			group.addChild(new TextMenuItem(R.string.read_weather_nonetwork));
			holder = group;
			
		} else {
		      try{
				Document e = XmlUtil.fetchDocument("http://rss.weather.gov.hk/rss/SeveralDaysWeatherForecast_uc.xml");
		        holder = new ItemCursorAdapter(this, new  WeatherForecastFeed(e));
		      }catch(Exception e){
			    holder = super.loadChildren();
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
	public String getWaitingText() {
		return ArcturusApp.getContext().getString(R.string.read_news_waiting);
	}

}
