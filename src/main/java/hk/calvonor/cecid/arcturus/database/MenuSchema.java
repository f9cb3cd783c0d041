/*
 * Names the menu table and its columns; SqliteUpdater.saveMenu writes through MenuTable, whose
 * constants hold the same strings, and never sets _ID.
 */
package hk.calvonor.cecid.arcturus.database;

public interface MenuSchema {

    public static final String MENU_TABLE_NAME = "MENU_TABLE";

    public static final String ID_COLUMN = "_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String LANGUAGE_TYPE_COLUMN = "LANGUAGE_TYPE";
    public static final String CONTENT_COLUMN = "CONTENT";
    public static final String ADDRESS_COLUMN = "ADDRESS";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

}
