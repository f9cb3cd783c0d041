/*
 * Holds the menu entries parsed from one menus file, two for each text element, along with the
 * file name; its type is MENU.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class MenuResult extends TypedResult
{
	private List entries;
	private String fileName;

	public MenuResult(List entries, String fileName)
	{
		setType(XmlType.MENU);
		this.entries = entries;
		this.fileName = fileName;
	}
	
	public List getEntries()
	{
		return entries;
	}
	
	public String getFileName()
	{
		return fileName;
	}
}
