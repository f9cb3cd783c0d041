/*
 * Immutable holder for one routing text: the constructor stores the junction tag address,
 * destination address, language and text as given, and the getters return them unchanged. Nothing
 * is checked, so any of them may be null or empty.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

/**
 * One routing text of a route file: at the junction tag, towards a destination address or section,
 * in one language.
 */
public class JunctionEntry
{
	private String junctionTagAddress;
	private String destinationAddress;
	private String languageType;
	private String content;

	public JunctionEntry(String junctionTagAddress, String destinationAddress, String languageType, String content)
	{
		this.junctionTagAddress = junctionTagAddress;
		this.destinationAddress = destinationAddress;
		this.languageType = languageType;
		this.content = content;
	}

	public String getJunctionTagAddress()
	{
		return junctionTagAddress;
	}

	public String getDestinationAddress()
	{
		return destinationAddress;
	}

	public String getLanguageType()
	{
		return languageType;
	}

	public String getContent()
	{
		return content;
	}
}
