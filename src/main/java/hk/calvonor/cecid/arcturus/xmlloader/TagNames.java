/*
 * Element names XmlLoader reads from a tags file: each tag's name, address, compass flag and
 * directional mappings, plus its normal, detail and offline content in zhhk and en.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

interface TagNames
{
	static final String TAG = "tag";
	static final String NAME = "name";
	static final String ADDRESS = "address";
	static final String CONTENT = "content";
	static final String NORMAL = "normal";
	static final String DETAIL = "detail";
	static final String OFFLINE = "offline";
	static final String ZHHK = "zhhk";
	static final String EN = "en";
	static final String COMPASS_FRIENDLY = "compassfriendly";
	static final String DIRECTIONAL_MAPPINGS = "directionalmappings";
	static final String DIRECTIONAL_MAPPING = "directionalmapping";
	static final String FROM_ADDRESS = "fromaddress";
	static final String DIRECTION = "direction"; 
}
