/*
 * Describes the menu table to the TableSchema base class as a name, column definitions and a
 * second list of columns. One shared instance is built lazily.
 */
package hk.calvonor.cecid.arcturus.database;

public class MenuTable extends TableSchema{

    public static final String MENU_TABLE_NAME = "MENU_TABLE";

    public static final String ID_COLUMN = "_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String LANGUAGE_TYPE_COLUMN = "LANGUAGE_TYPE";
    public static final String CONTENT_COLUMN = "CONTENT";
    public static final String ADDRESS_COLUMN = "ADDRESS";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

    private static TableSchema instance = null;

    /**
     * _ID is declared INTEGER with no constraint. Only NAME and LANGUAGE_TYPE are NOT NULL, and
     * they are the two columns in the second array, so content, address and source file may be
     * null.
     */
    private MenuTable(){
        super( MENU_TABLE_NAME,
                new String[][] {
                        { ID_COLUMN , "INTEGER" },
                        { NAME_COLUMN, "TEXT", "NOT NULL" },
                        { LANGUAGE_TYPE_COLUMN, "TEXT", "NOT NULL" },
                        { CONTENT_COLUMN, "TEXT" },
                        { ADDRESS_COLUMN, "TEXT" },
                        { FROM_FILE_COLUMN, "TEXT" }
                },
                new String[]
                {
                        NAME_COLUMN,
                        LANGUAGE_TYPE_COLUMN,
                }
        );
    }

    /**
     * Creates the schema on the first call and then returns the same object; the private
     * constructor leaves this as the only way to get one.
     */
    public static TableSchema getInstance(){
        if ( instance == null ){
            instance = new MenuTable();
        }
        return instance;
    }


}
