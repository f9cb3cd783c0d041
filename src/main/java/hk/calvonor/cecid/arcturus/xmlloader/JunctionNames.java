/*
 * Element names that XmlLoader reads when it parses a routes file into junction entries; both
 * junction branches use them.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

interface JunctionNames
{
	static final String ROUTE = "route";
	static final String ADDRESS = "address";
	static final String ADDRESSES = "addresses";
	static final String MESSAGES = "messages";
	static final String DESTINATION = "destination";
	static final String ZHHK = "zhhk";
	static final String EN = "en";
	static final String SECTIONS = "sections";
	static final String SECTION = "section";
}
