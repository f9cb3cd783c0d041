/*
 * Holds the junction entries parsed from one routes file, together with that file's name, and sets
 * its own type to JUNCTION.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class JunctionResult extends TypedResult
{
	private List entries;
	private String fileName;

	public JunctionResult(List entries, String fileName)
	{
		setType(XmlType.JUNCTION);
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
