/*
 * Builds SQL text from a TableSchema. It creates a CREATE TABLE statement with columns in declared
 * order, each followed by its type and constraints, plus an optional composite PRIMARY KEY clause.
 * It also creates a DROP TABLE IF EXISTS statement. Names are appended unquoted.
 */
package hk.calvonor.cecid.arcturus.database;

public class TableSql {

	public static String createTableSql(TableSchema schema) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("CREATE TABLE ");
		sqlBuffer.append(schema.getTableName());
		sqlBuffer.append(" (");
		String[] columnNames = schema.getColumnNames();
		for (int i=0; i<columnNames.length; i++) {
			String column = columnNames[i];
			sqlBuffer.append(column);
			sqlBuffer.append(" ");
			sqlBuffer.append(schema.getColumnType(column));
			String[] extras = schema.getColumnExtras(column);
			if (extras != null) {
				for (String extra : extras) {
					sqlBuffer.append(" ");
					sqlBuffer.append(extra);
				}
			}
			// The separator goes only between columns. For DirectionTable the result ends "...,
			// FROM_FILE TEXT, PRIMARY KEY (FROM_ADDRESS, TO_ADDRESS));".
			if (i != columnNames.length - 1) {
				sqlBuffer.append(", ");
			}
		}
		String[] primaryKey = schema.getPrimaryKey();
		// The leading comma is valid because TableSchema rejects a schema with no columns.
		if (primaryKey != null) {
			sqlBuffer.append(", PRIMARY KEY (");
			for (int i=0; i<primaryKey.length; i++) {
				sqlBuffer.append(primaryKey[i]);
				if (i != primaryKey.length-1) {
					sqlBuffer.append(", ");
				}
			}
			sqlBuffer.append(")");
		}
		sqlBuffer.append(");");
		return sqlBuffer.toString();
	}
	
	public static String dropTableSql(TableSchema schema) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("DROP TABLE IF EXISTS ");
		sqlBuffer.append(schema.getTableName());
		sqlBuffer.append(";");
		return sqlBuffer.toString();		
	}
}
