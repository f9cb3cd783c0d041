/*
 * Describes the junction table to the TableSchema base class: its name, its column definitions and
 * a second list of three columns. One shared instance is built on first use.
 */
package hk.calvonor.cecid.arcturus.database;

public class JunctionTable extends TableSchema{

    public static final String JUNCTION_TABLE_NAME = "JUNCTION_TABLE";

    public static final String JUNCTION_TAG_ADDRESS_COLUMN = "JUNCTION_TAG_ADDRESS";
    public static final String DESTINATION_ADDRESS_COLUMN = "DESTINATION_ADDRESS";
    public static final String LANGUAGE_TYPE_COLUMN = "LANGUAGE_TYPE";
    public static final String CONTENT_COLUMN = "CONTENT";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

    private static TableSchema instance = null;

    /**
     * Each row of the column array is a name, an SQL type and an optional constraint. The three
     * NOT NULL columns are also the ones passed in the second array, while CONTENT and FROM_FILE
     * may be null.
     */
    private JunctionTable(){
        super( JUNCTION_TABLE_NAME,
                new String[][] {
                        { JUNCTION_TAG_ADDRESS_COLUMN, "TEXT", "NOT NULL" },
                        { DESTINATION_ADDRESS_COLUMN, "TEXT", "NOT NULL" },
                        { LANGUAGE_TYPE_COLUMN, "TEXT", "NOT NULL" },
                        { CONTENT_COLUMN, "TEXT" },
                        { FROM_FILE_COLUMN, "TEXT" } },
                new String[]
                {
                        JUNCTION_TAG_ADDRESS_COLUMN,
                        DESTINATION_ADDRESS_COLUMN,
                        LANGUAGE_TYPE_COLUMN,
                }
        );
    }

    /**
     * Builds the schema on the first call and returns that same object afterwards. The constructor
     * is private, so this is the only way to get one.
     */
    public static TableSchema getInstance(){
        if ( instance == null ){
            instance = new JunctionTable();
        }
        return instance;
    }


}
