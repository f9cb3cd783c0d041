/*
 * Names the site table and its columns. The table name is PARSE_SITE, not SITE_TABLE, so always
 * use SITE_TABLE_NAME rather than guessing from the interface name.
 */
package hk.calvonor.cecid.arcturus.database;

public interface SiteSchema {
    public static final String SITE_TABLE_NAME = "PARSE_SITE";
    public static final String OBJECT_ID_COLUMN = "object_ID";
    public static final String USER_ID_COLUMN = "USER_ID";
    public static final String SITE_NAME_COLUMN = "siteName";
    public static final String SITE_INFOS_COLUMN = "siteInfos";
    public static final String VERIFIED_COLUMN = "verified";
    public static final String CREATE_DATE_COLUMN = "createDate";
    public static final String UPDATE_DATE_COLUMN = "updateDate";

}
