package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.menu.SpeechMenuItem;

class ForecastEntry extends SpeechMenuItem {
	
	final WeatherForecastFeed feed;
	
	private final Object value;
	
	ForecastEntry(WeatherForecastFeed feed, Object value) {
		this.feed = feed;
		this.value = value;
	}
	
	@Override
	public String getText() {
		return value.toString();
	}

}
