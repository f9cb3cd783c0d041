/*
 * Kinds of data file. getFileType never returns LOCALJunctionXML; only callers pass it.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

public enum XmlType
{
	TAGS,
	MENU,
	LOCATION,
	JUNCTION,
	LOCALJunctionXML,
	TAGGROUPS,
	UNKNOWN
}
