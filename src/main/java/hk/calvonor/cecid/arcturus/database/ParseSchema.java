/*
 * Names a table of tag records, with beacon, coordinates, site, group address, location, photo
 * link, info, verification and dates, all as string constants.
 */
package hk.calvonor.cecid.arcturus.database;

public interface ParseSchema {
        public static final String PARSE_TABLE_NAME = "PARSE_TABLE";
        /**
         * Column names mix case styles (object_ID, USER_ID, beaconID, tagAddress), so refer to
         * these constants rather than retyping the strings.
         */
        public static final String OBJECT_ID_COLUMN = "object_ID";
        public static final String USER_ID_COLUMN = "USER_ID";
        public static final String BEACON_ID_COLUMN = "beaconID";
        public static final String TAG_ADDRESS_COLUMN = "tagAddress";
        public static final String TAG_NAME_COLUMN = "tagName";
        public static final String LAT_COLUMN = "lat";
        public static final String LNG_COLUMN = "lng";
        public static final String SITE_COLUMN = "site";
        public static final String GROUP_ADDRESS_COLUMN = "groupAddress";
        public static final String LOCATION_COLUMN = "location";
        public static final String PHOTO_LINK_COLUMN = "photoLink";
        public static final String TAG_INFO_COLUMN = "tagInfo";
        public static final String VERIFIED_COLUMN = "verified";
        public static final String CREATE_DATE_COLUMN = "createDate";
        public static final String UPDATE_DATE_COLUMN = "updateDate";

}
