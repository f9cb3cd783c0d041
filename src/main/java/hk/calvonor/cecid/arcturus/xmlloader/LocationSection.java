/*
 * Pairs a location section's name with the address strings that XmlLoader collected from that
 * section's tags element.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class LocationSection
{
	private String name;
	private List addresses;

	public LocationSection(String name, List addresses)
	{
		this.name = name;
		this.addresses = addresses;
	}
	
	public String getName()
	{
		return name;
	}
	
	public List getAddresses()
	{
		return addresses;
	}
}
