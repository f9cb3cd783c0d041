/*
 * Holds the taggroup entries parsed from one taggroups file, one per tag address, along with the
 * file name; its type is TAGGROUPS.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class TaggroupsResult extends TypedResult
{	
	private List entries;
	private String fileName;

	public TaggroupsResult(List entries, String fileName)
	{
		setType(XmlType.TAGGROUPS);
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
