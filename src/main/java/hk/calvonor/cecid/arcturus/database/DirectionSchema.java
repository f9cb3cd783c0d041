/*
 * Names the direction table and its columns; SqliteUpdater.saveDirection writes from address, to
 * address, angle and source file into them.
 */
package hk.calvonor.cecid.arcturus.database;

public interface DirectionSchema {

	public static final String DIRECTION_TABLE_NAME = "DIRECTION_TABLE";

	public static final String ID_COLUMN = "_ID";
	public static final String FROM_ADDRESS_COLUMN = "FROM_ADDRESS";
	public static final String TO_ADDRESS_COLUMN = "TO_ADDRESS";
	public static final String ANGLE_COLUMN = "ANGLE";
    public static final String FROM_FILE_COLUMN = "FROM_FILE";

}
