/*
 * Holds one menu's name, language, text and address exactly as the constructor receives them.
 * There are no setters, so an entry never changes after it is built, and nothing is validated.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

/**
 * One menu of a menu file in one language. The address is "" when the menu has none.
 */
public class MenuEntry
{
	private String name;
	private String languageType;
	private String content;
	private String address;

	public MenuEntry(String name, String languageType, String content, String address)
	{
		this.name = name;
		this.languageType = languageType;
		this.content = content;
		this.address = address;
	}

	public String getName()
	{
		return name;
	}

	public String getLanguageType()
	{
		return languageType;
	}

	public String getContent()
	{
		return content;
	}

	public String getAddress()
	{
		return address;
	}
}
