/*
 * Names the junction table and its columns as string constants; JunctionTable repeats the same
 * names and builds the column definitions from them.
 */
package hk.calvonor.cecid.arcturus.database;

public interface JunctionSchema {

	public static final String JUNCTION_TABLE_NAME = "JUNCTION_TABLE";

	public static final String JUNCTION_TAG_ADDRESS_COLUMN = "JUNCTION_TAG_ADDRESS";
	public static final String DESTINATION_ADDRESS_COLUMN = "DESTINATION_ADDRESS";
	public static final String LANGUAGE_TYPE_COLUMN = "LANGUAGE_TYPE";
	public static final String CONTENT_COLUMN = "CONTENT";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

}
