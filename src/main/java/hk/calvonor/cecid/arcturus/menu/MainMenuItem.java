/*
 * Builds the top-level feature list. Every createMenu call makes a new MenuGroup owned by this
 * item and fills it with fresh items; their order is the order in which next and previous step
 * through them, contacts first and settings last. This item returns a fixed key instead of its
 * spoken text. That keeps menu paths stable whatever the text resource says, both the paths stored
 * for shortcuts and those used by the communication and infotainment jumps.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.battery.AllBatteryItem;
import hk.calvonor.cecid.arcturus.contact.ContactListPage;
import hk.calvonor.cecid.arcturus.digitallibrary.DigitalLibraryMenu;
import hk.calvonor.cecid.arcturus.ebook.EBookMenuItem;
import hk.calvonor.cecid.arcturus.l.datemenu.DateMenuItem;
import hk.calvonor.cecid.arcturus.l.dictionary.DictionaryMenuItem;
import hk.calvonor.cecid.arcturus.menu.contact.calllog.CallLogItem;
import hk.calvonor.cecid.arcturus.menu.location.CurrentLocationItem;
import hk.calvonor.cecid.arcturus.menu.location2.AllLocationMenu;
import hk.calvonor.cecid.arcturus.menu.news.InfotainmentItem;
import hk.calvonor.cecid.arcturus.menu.phone.CommonPhoneMenu;
import hk.calvonor.cecid.arcturus.menu2.FriendMenuStore;
import hk.calvonor.cecid.arcturus.menu2.SqlLocationMenu;
import hk.calvonor.cecid.arcturus.menu2.XmlDataMenuItem;
import hk.calvonor.cecid.arcturus.music.MusicMenu;
import hk.calvonor.cecid.arcturus.places.GooglePlaceItem;
import hk.calvonor.cecid.arcturus.settings.SystemSettings;

/**
 * The first item of the root list: the phone's features. Every menu path starts with its key.
 */
public class MainMenuItem extends TextMenuItem {

	public static final String KEY = "AndroidFeature";

	public MainMenuItem() {
		super(R.string.android_feature);
	}

	@Override
	public MenuItemHolder createMenu() {
		// Fresh item instances are created each time the list is entered.
		MenuGroup features = new MenuGroup(this);
		features.addChild(new ContactListPage());
		features.addChild(new CallLogItem());
		features.addChild(new CommunicationMenu());
		features.addChild(new InfotainmentItem());
		features.addChild(new MusicMenu());
		features.addChild(new EBookMenuItem());
		features.addChild(new DictionaryMenuItem());
		features.addChild(new DigitalLibraryMenu());
		features.addChild(new CommonPhoneMenu());
		features.addChild(new AllBatteryItem());
		features.addChild(new CurrentLocationItem());
		features.addChild(new GooglePlaceItem());
		features.addChild(new DateMenuItem());
		features.addChild(new AllLocationMenu());
		features.addChild(new SqlLocationMenu());
		// The item's name is looked up under friend in the store's names map and cast to String,
		// and friend is passed as the second argument.
		features.addChild(new XmlDataMenuItem((String) FriendMenuStore.getInstance().getChineseNames().get("friend"), "friend"));
		features.addChild(new UpdateXmlMenuItem());
		features.addChild(new SystemSettings());
		return features;
	}

	@Override
	public String getKey() {
		return KEY;
	}
}
