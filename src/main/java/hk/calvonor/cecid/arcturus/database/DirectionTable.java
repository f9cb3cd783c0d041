/*
 * Describes DIRECTION_TABLE as a lazily created singleton schema. The private constructor passes
 * column rows and a key list to TableSchema, which validates them on the first getInstance call.
 * TableSql can then turn the instance into CREATE or DROP statements.
 */
package hk.calvonor.cecid.arcturus.database;

public class DirectionTable extends TableSchema {

	public static final String TABLE_NAME = "DIRECTION_TABLE";

	public static final String COLUMN_ID = "_ID";
	
	public static final String COLUMN_FROM_ADDRESS = "FROM_ADDRESS";

	public static final String COLUMN_TO_ADDRESS = "TO_ADDRESS";

	public static final String COLUMN_ANGLE = "ANGLE";
	
	public static final String COLUMN_FROM_FILE = "FROM_FILE";
	
	private static TableSchema instance = null;

	private DirectionTable() {
		// The key pairs from and to address, so each ordered pair of addresses has one row. ANGLE
		// is declared TEXT, not a numeric type.
		super(TABLE_NAME, new String[][] {
				new String[]{COLUMN_ID, TYPE_INTEGER}, 
				new String[]{COLUMN_FROM_ADDRESS, TYPE_TEXT, CONSTRAINT_NOT_NULL},
				new String[]{COLUMN_TO_ADDRESS, TYPE_TEXT, CONSTRAINT_NOT_NULL},
				new String[]{COLUMN_ANGLE, TYPE_TEXT},
				new String[]{COLUMN_FROM_FILE, TYPE_TEXT}},
				new String[]{COLUMN_FROM_ADDRESS, COLUMN_TO_ADDRESS});
	}
	
	public static TableSchema getInstance() {
		if (instance == null) {
			instance = new DirectionTable();
		}
		return instance;
	}

}
