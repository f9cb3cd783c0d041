/*
 * Defines the PARSE_TABLE schema for the TableSchema base class. It uses the same names as
 * ParseSchema and keeps one lazily built shared instance.
 */
package hk.calvonor.cecid.arcturus.database;

public class ParseTable extends TableSchema {
    public static final String PARSE_TABLE_NAME = "PARSE_TABLE";
    public static final String OBJECT_ID_COLUMN = "object_ID";
    public static final String USER_ID_COLUMN = "USER_ID";
    public static final String BEACON_ID_COLUMN = "beaconID";
    public static final String TAG_ADDRESS_COLUMN = "tagAddress";
    public static final String GROUP_ADDRESS_COLUMN = "groupAddress";
    public static final String TAG_NAME_COLUMN = "tagName";
    public static final String LAT_COLUMN = "lat";
    public static final String LNG_COLUMN = "lng";
    public static final String SITE_COLUMN = "site";
    public static final String LOCATION_COLUMN = "location";
    public static final String PHOTO_LINK_COLUMN = "photoLink";
    public static final String TAG_INFO_COLUMN = "tagInfo";
    public static final String VERIFIED_COLUMN = "verified";
    public static final String CREATE_DATE_COLUMN = "createDate";
    public static final String UPDATE_DATE_COLUMN = "updateDate";
    private static TableSchema instance = null;

    /**
     * All fifteen columns are TEXT, including lat, lng, verified and both dates, so these values
     * are stored as strings and any numeric or date comparison has to convert them. Only
     * object_ID, USER_ID and tagAddress are NOT NULL. Of these, object_ID and tagAddress make up
     * the second array given to the superclass, while USER_ID is required but not in that list.
     */
    private ParseTable(){
        super( PARSE_TABLE_NAME,
                new String[][] {
                        { OBJECT_ID_COLUMN, "TEXT", "NOT NULL" },
                        { USER_ID_COLUMN, "TEXT", "NOT NULL" },
                        { BEACON_ID_COLUMN, "TEXT" },
                        { TAG_ADDRESS_COLUMN, "TEXT", "NOT NULL" },
                        { TAG_NAME_COLUMN, "TEXT" },
                        { LAT_COLUMN, "TEXT" },
                        { LNG_COLUMN, "TEXT" },
                        { SITE_COLUMN, "TEXT" },
                        { LOCATION_COLUMN, "TEXT" },
                        { PHOTO_LINK_COLUMN, "TEXT" },
                        { TAG_INFO_COLUMN, "TEXT" },
                        { VERIFIED_COLUMN, "TEXT" },
                        { CREATE_DATE_COLUMN, "TEXT" },
                        { UPDATE_DATE_COLUMN, "TEXT" },
                        { GROUP_ADDRESS_COLUMN, "TEXT" }
                },
                new String[]
                        {
                                OBJECT_ID_COLUMN,
                                TAG_ADDRESS_COLUMN
                        }
        );
    }

    /**
     * Builds the schema once on the first call and returns that same object on every later call;
     * the private constructor makes this the only entry point.
     */
    public static TableSchema getInstance(){
        if ( instance == null ){
            instance = new ParseTable();
        }
        return instance;
    }

}
