/*
 * Names the table that records each saved file's name with its MD5 hash.
 */
package hk.calvonor.cecid.arcturus.database;

public interface UpdateSchema {

	public static final String UPDATE_TABLE_NAME = "UPDATE_TABLE";
	public static final String ID_COLUMN = "_ID";
	public static final String FILE_NAME_COLUMN = "FILE_NAME";
	public static final String MD_5_COLUMN = "MD_5";

}
