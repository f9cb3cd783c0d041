/*
 * Defines TAG_TABLE as a lazily created singleton schema with thirteen columns. Only _ID is
 * INTEGER and the rest are TEXT. The primary key is the pair of tag address and language type, so
 * one address can hold one row per language type.
 */
package hk.calvonor.cecid.arcturus.database;

public class TagTable extends TableSchema {

	public static final String TABLE_NAME = "TAG_TABLE";
	
	public static final String COLUMN_ID = "_ID";
	
	public static final String COLUMN_TAG_NAME = "TAG_NAME";
	
	public static final String COLUMN_TAG_ADDRESS = "TAG_ADDRESS";
	
	public static final String COLUMN_LANGUAGE_TYPE = "LANGUAGE_TYPE";

	public static final String COLUMN_CONTENT = "CONTENT";

	public static final String COLUMN_CONTENT_DETAILS = "CONTENT_DETAILS";
	
	public static final String COLUMN_CONTENT_OFFLINE = "CONTENT_OFFLINE";
	
	public static final String COLUMN_PRIMARY_MENU = "PRIMARY_MENU";

	public static final String COLUMN_SECTION_MENU = "SECTION_MENU";
	
	public static final String COLUMN_GROUP_NAME = "GROUP_NAME";

	public static final String COLUMN_GROUP_LEADER = "GROUP_LEADER";

	public static final String COLUMN_COMPASS_FRIEND = "COMPASS_FRIEND";
	
	public static final String COLUMN_FROM_FILE = "FROM_FILE";
	
	private static TableSchema instance = null;
	
	private TagTable() {
		// The order of these rows, not the order of the constants, sets the CREATE TABLE column
		// order; COMPASS_FRIEND therefore comes before GROUP_NAME and GROUP_LEADER. Only the two
		// key columns carry NOT NULL.
		super(TABLE_NAME, new String[][] {
				new String[]{COLUMN_ID, TYPE_INTEGER}, 
				new String[]{COLUMN_TAG_NAME, TYPE_TEXT},
				new String[]{COLUMN_TAG_ADDRESS, TYPE_TEXT, CONSTRAINT_NOT_NULL},
				new String[]{COLUMN_LANGUAGE_TYPE, TYPE_TEXT, CONSTRAINT_NOT_NULL},
				new String[]{COLUMN_CONTENT, TYPE_TEXT},
				new String[]{COLUMN_CONTENT_DETAILS, TYPE_TEXT},
				new String[]{COLUMN_CONTENT_OFFLINE, TYPE_TEXT},
				new String[]{COLUMN_PRIMARY_MENU, TYPE_TEXT},
				new String[]{COLUMN_SECTION_MENU, TYPE_TEXT},
				new String[]{COLUMN_COMPASS_FRIEND, TYPE_TEXT},
				new String[]{COLUMN_GROUP_NAME, TYPE_TEXT},
				new String[]{COLUMN_GROUP_LEADER, TYPE_TEXT},
				new String[]{COLUMN_FROM_FILE, TYPE_TEXT}},
				new String[]{COLUMN_TAG_ADDRESS, COLUMN_LANGUAGE_TYPE});
	}
	
	/**
	 * The first call builds and validates the schema; later calls return that same object.
	 */
	public static TableSchema getInstance() {
		if (instance == null) {
			instance = new TagTable();
		}
		return instance;
	}

}
