/*
 * Defines UPDATE_TABLE as a lazily created singleton schema with an integer _ID and two required
 * text columns, file name and MD5. Their pair is the primary key, so one file name may have a row
 * for each distinct MD5 value.
 */
package hk.calvonor.cecid.arcturus.database;

public class UpdateTable extends TableSchema {

	public static final String TABLE_NAME = "UPDATE_TABLE";
	
	public static final String COLUMN_ID = "_ID";
	
	public static final String COLUMN_FILE_NAME = "FILE_NAME";
	
	public static final String COLUMN_MD5 = "MD_5";
	
	private static TableSchema instance = null;
	
	private UpdateTable() {
		super(TABLE_NAME, new String[][] {
				new String[]{COLUMN_ID, TYPE_INTEGER}, 
				new String[]{COLUMN_FILE_NAME, TYPE_TEXT, CONSTRAINT_NOT_NULL},
				new String[]{COLUMN_MD5, TYPE_TEXT, CONSTRAINT_NOT_NULL}},
				new String[]{COLUMN_FILE_NAME, COLUMN_MD5});
	}
	
	public static TableSchema getInstance() {
		if (instance == null) {
			instance = new UpdateTable();
		}
		return instance;
	}

}
