/*
 * Holder for one tag in one language with no setters: the constructor stores all ten values as
 * given and each getter hands back its field. getDirections returns the map object itself, not a
 * copy. When the zhhk and en entries share one map, a change made through either entry is
 * therefore seen by both.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.Map;

/**
 * One tag of a tag file in one language. XmlLoader makes a zhhk and an en entry per tag, and both
 * share the same directions map (from address to direction).
 */
public class TagEntry
{
	private String name;
	private String tagAddress;
	private String languageType;
	private String content;
	private String contentDetails;
	private String contentOffline;
	private String primaryMenu;
	private String sectionMenu;
	private String compassFriend;
	/**
	 * Raw Map, so keys and values come back as Object and need a cast when read.
	 */
	private Map directions;

	public TagEntry(String name, String tagAddress, String languageType, String content, String contentDetails,
			String contentOffline, String primaryMenu, String sectionMenu, String compassFriend, Map directions)
	{
		this.name = name;
		this.tagAddress = tagAddress;
		this.languageType = languageType;
		this.content = content;
		this.contentDetails = contentDetails;
		this.contentOffline = contentOffline;
		this.primaryMenu = primaryMenu;
		this.sectionMenu = sectionMenu;
		this.compassFriend = compassFriend;
		this.directions = directions;
	}

	public String getName()
	{
		return name;
	}

	public String getTagAddress()
	{
		return tagAddress;
	}

	public String getLanguageType()
	{
		return languageType;
	}

	public String getContent()
	{
		return content;
	}

	public String getContentDetails()
	{
		return contentDetails;
	}

	public String getContentOffline()
	{
		return contentOffline;
	}

	public String getPrimaryMenu()
	{
		return primaryMenu;
	}

	public String getSectionMenu()
	{
		return sectionMenu;
	}

	public String getCompassFriend()
	{
		return compassFriend;
	}

	public Map getDirections()
	{
		return directions;
	}
}
