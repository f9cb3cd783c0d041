/*
 * Builds the app's SQLite schema from the fixed list of table schemas. Creation runs every CREATE
 * statement inside one transaction, and an upgrade drops each listed table before rebuilding them
 * all.
 */
package hk.calvonor.cecid.arcturus.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Initialize all tables
 * Defines the structure of the database
 *
 */

public class SqliteHelper extends SQLiteOpenHelper {

	
	private static final String TAG = "SqliteHelper";
	
	/**
	 * The order of this array is the order in which tables are created, dropped and dumped by
	 * SqliteUtil.logAllTables.
	 */
	public static final TableSchema[] tables =  { 
			UpdateTable.getInstance(),
			TagTable.getInstance(),
			MenuTable.getInstance(),
			JunctionTable.getInstance(),
			DirectionTable.getInstance(),
			ParseTable.getInstance(),
			SiteTable.getInstance()
	};
	
	public SqliteHelper(Context context, String name,  SQLiteDatabase.CursorFactory factory, int version) {
		super (context,name,factory,version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) { // create all tables
		// All CREATE statements share one transaction, so if any of them fails, endTransaction
		// rolls all of them back and the SQLException is rethrown as an IllegalStateException.
		db.beginTransaction();
		try{
			for (TableSchema table:tables) {
			    db.execSQL(TableSql.createTableSql(table));
			    Log.d(TAG, "SqliteHelperCreate Table");
			}
			db.setTransactionSuccessful();
		}catch (SQLException e) {
			Log.e(TAG, "SqliteHelperexception: "+  e.toString());
			throw(new IllegalStateException(e));
		}
		finally {
			db.endTransaction();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
                for (TableSchema table:tables) {
		    db.execSQL(TableSql.dropTableSql(table));
		}
		Log.d(TAG, "SqliteHelperDropped Table");
		
		this.onCreate(db);
	}
	
	

}
