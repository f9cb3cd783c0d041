/*
 * Element names XmlLoader reads from a taggroups file, where each group has a name, a primary
 * address and tag addresses.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

interface TaggroupNames
{
	static final String GROUPS = "groups";
	static final String GROUP = "group";
	static final String PRIMARY_ADDRESS = "primaryaddress";
	static final String NAME = "name";
	static final String ADDRESS = "address";
	static final String TAGS = "tags";
}
