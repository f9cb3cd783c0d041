/*
 * Holds the tag entries parsed from one tags file, a zhhk entry and an en entry per tag, along
 * with the file name; its type is TAGS.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import java.util.List;

public class TagsResult extends TypedResult
{
	private List entries;
	private String fileName;

	public TagsResult(List entries, String fileName)
	{
		setType(XmlType.TAGS);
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
