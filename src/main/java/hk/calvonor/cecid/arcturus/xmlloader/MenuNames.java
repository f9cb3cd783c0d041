/*
 * Element names XmlLoader reads from a menus file, including the zhhk and en text children.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

interface MenuNames
{
	static final String MENU = "menu";
	static final String NAME = "name";
	static final String TEXT = "text";
	static final String ZHHK = "zhhk";
	static final String EN = "en";
    static final String ADDRESS = "address";
}
