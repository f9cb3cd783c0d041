/*
 * Holds a location file's primary menu text and its list of LocationSection objects, and sets its
 * own type to LOCATION when built.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class LocationResult extends TypedResult
{
	private String primaryMenu;
	private List sections;

	public LocationResult(String primaryMenu, List sections)
	{
		setType(XmlType.LOCATION);
		this.primaryMenu = primaryMenu;
		this.sections = sections;
	}
	
	public List getSections()
	{
		return sections;
	}
	
	public String getPrimaryMenu()
	{
		return primaryMenu;
	}
}
