/*
 * Names the tag table and its columns; SqliteUpdater.saveTag fills every column except GROUP_NAME
 * and GROUP_LEADER, which it leaves unset.
 */
package hk.calvonor.cecid.arcturus.database;

public interface TagSchema {
    public static final String TAG_TABLE_NAME = "TAG_TABLE";

    /**
     * saveTag writes its string id argument straight into _ID rather than leaving the value to the
     * database.
     */
    public static final String ID_COLUMN = "_ID";
    public static final String TAG_NAME_COLUMN = "TAG_NAME";
    public static final String TAG_ADDRESS_COLUMN = "TAG_ADDRESS";
    public static final String LANGUAGE_TYPE_COLUMN = "LANGUAGE_TYPE";
    public static final String CONTENT_COLUMN = "CONTENT";
    public static final String CONTENT_DETAILS_COLUMN = "CONTENT_DETAILS";
    public static final String CONTENT_OFFLINE_COLUMN = "CONTENT_OFFLINE";
    public static final String PRIMARY_MENU_COLUMN = "PRIMARY_MENU";
    public static final String SECTION_MENU_COLUMN = "SECTION_MENU";
    public static final String GROUP_NAME_COLUMN = "GROUP_NAME";
    public static final String GROUP_LEADER_COLUMN = "GROUP_LEADER";
    public static final String COMPASS_FRIEND_COLUMN = "COMPASS_FRIEND";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

}
