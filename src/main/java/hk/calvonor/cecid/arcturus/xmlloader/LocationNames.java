/*
 * Element names XmlLoader reads from a location file: the primary menu, and each section's name
 * and tag addresses.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

interface LocationNames
{
	static final String PRIMARY_MENU = "primarymenu";
	static final String SECTIONS = "sections";
	static final String SECTION = "section";
	static final String NAME = "name";
	static final String TAGS = "tags";
	static final String ADDRESS = "address";
}
