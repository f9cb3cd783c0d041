/*
 * Weather entry whose submenu lists the current weather item first and the forecast task second,
 * rebuilt on each createMenu call.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class WeatherMenuItem extends TextMenuItem {
	public WeatherMenuItem() {
		super(R.string.weather_forecast);
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup menu = new MenuGroup(this);
		menu.addChild(new CurrentWeatherItem());
		menu.addChild(new WeatherForecastTask());
		return menu;
	}

	@Override
	public String getKey() {
		// Uses the inherited key unchanged.
		return super.getKey();
	}
}
