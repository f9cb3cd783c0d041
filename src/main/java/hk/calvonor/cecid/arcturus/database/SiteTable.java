/*
 * Defines the PARSE_SITE schema for the TableSchema base class, repeating SiteSchema's names and
 * keeping one lazily created shared instance.
 */
package hk.calvonor.cecid.arcturus.database;

public class SiteTable  extends TableSchema{
    public static final String SITE_TABLE_NAME = "PARSE_SITE";
    public static final String OBJECT_ID_COLUMN = "object_ID";
    public static final String USER_ID_COLUMN = "USER_ID";
    public static final String SITE_NAME_COLUMN = "siteName";
    public static final String SITE_INFOS_COLUMN = "siteInfos";
    public static final String VERIFIED_COLUMN = "verified";
    public static final String CREATE_DATE_COLUMN = "createDate";
    public static final String UPDATE_DATE_COLUMN = "updateDate";

    /**
     * Typed as SiteTable rather than TableSchema, so getInstance hands callers the concrete class.
     */
    private static SiteTable instance = null;

    /**
     * siteInfos is NOT NULL while siteName may be null, yet siteName sits with object_ID in the
     * second array passed to the superclass. All columns are TEXT, including the verified flag and
     * the two dates.
     */
    private SiteTable(){
        super( SITE_TABLE_NAME,
                new String[][] {
                        { OBJECT_ID_COLUMN, "TEXT", "NOT NULL" },
                        { USER_ID_COLUMN, "TEXT", "NOT NULL" },
                        { SITE_NAME_COLUMN, "TEXT" },
                        { SITE_INFOS_COLUMN, "TEXT", "NOT NULL" },
                        { VERIFIED_COLUMN, "TEXT" },
                        { CREATE_DATE_COLUMN, "TEXT" },
                        { UPDATE_DATE_COLUMN, "TEXT" },
                },
                new String[]
                {
                        OBJECT_ID_COLUMN,
                        SITE_NAME_COLUMN
                }
        );
    }

    /**
     * Creates the schema on the first call and returns the same object on later calls.
     */
    public static SiteTable getInstance(){
        if ( instance == null ){
            instance = new SiteTable();
        }
        return instance;
    }
}
