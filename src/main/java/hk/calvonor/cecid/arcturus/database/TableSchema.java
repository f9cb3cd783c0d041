/*
 * Holds a validated table definition built from one row per column, shaped {name, type,
 * constraints...}, plus an optional list of primary key columns. The constructor splits the rows
 * into an ordered name array, a name-to-type map and a name-to-constraints map, then checks that
 * every key column exists. The getters feed TableSql. Bad input throws IllegalArgumentException
 * during construction, so a subclass singleton fails on its first getInstance call.
 */
package hk.calvonor.cecid.arcturus.database;

import java.util.HashMap;
import java.util.Map;

public abstract class TableSchema {
	
	public static final String TYPE_TEXT = "TEXT";
	
	public static final String TYPE_INTEGER = "INTEGER";

	public static final String TYPE_REAL = "REAL";
	
	public static final String CONSTRAINT_NOT_NULL = "NOT NULL";
	
	private String tableName;
	
	private String[] columnNames;
	
	private Map columnTypes;
	
	private Map columnExtras;
	
	private String[] primaryKey;
	
	public TableSchema(String tableName, 
			String[][] columnNameWithTypes, String[] primaryKey) {
		this.columnTypes = new HashMap();
		this.columnExtras = new HashMap();
		this.tableName = tableName;
		if (tableName == null) {
			throw new IllegalArgumentException("tableName is null");
		}
		if (columnNameWithTypes == null) {
			throw new IllegalArgumentException("columnNameWithTypes is null");
		}
		if (columnNameWithTypes.length == 0) {
			throw new IllegalArgumentException("columnNameWithTypes is empty");
		}
		// columnNames keeps the given order, which sets column order in CREATE TABLE. The maps are
		// keyed by name, so a repeated name overwrites its earlier type and constraints but still
		// appears twice in columnNames.
		columnNames = new String[columnNameWithTypes.length];
		for (int i=0; i<columnNameWithTypes.length; i++) {
			String[] column = columnNameWithTypes[i];
			if (column == null) {
				throw new IllegalArgumentException("Item " + i + " in columnNameWithTypes is null");
			}
			if (column.length < 2) {
				throw new IllegalArgumentException("Item " + i + " in columnNameWithTypes is with length < 2");
			}
			String columnName = column[0];
			columnNames[i] = columnName;
			columnTypes.put(columnName, column[1]);
			if (column.length > 2) {
				// everything after name and type is a column constraint
				String[] extras = new String[column.length-2];
				System.arraycopy(column, 2, extras, 0, extras.length);
				columnExtras.put(columnName, extras);
			}
		}
		// A null key is accepted and yields no PRIMARY KEY clause. A key such as {"FROM_ADDRESS",
		// "X"} throws on "X" because X has no entry in columnTypes.
		this.primaryKey = primaryKey;
		if (primaryKey != null) {
			for (String key : primaryKey) {
				if (!columnTypes.containsKey(key)) {
					throw new IllegalArgumentException("Primary key '" + key + "' is not one of the column");
				}
			}
		}
	}

	public String getColumnType(String columnName) {
		return (String) columnTypes.get(columnName);
	}

	public String getTableName() {
		return tableName;
	}
	
	/**
	 * Returns null for a column declared with only a name and a type.
	 */
	public String[] getColumnExtras(String columnName) {
		return (String[]) columnExtras.get(columnName);
	}

	public String[] getColumnNames() {
		return columnNames;
	}
	
	public String[] getPrimaryKey() {
		return primaryKey;
	}
	
}
