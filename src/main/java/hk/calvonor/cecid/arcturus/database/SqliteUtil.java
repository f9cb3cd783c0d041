/*
 * Static query and update helpers over one shared database handle. The handle is opened by the
 * constructor, normally through getInstance, and must exist before any static method runs. Reads
 * go through queryRawRows, which copies each cursor row into a String array wrapped in QueryRows.
 * buildWhereClause turns column lists into AND-joined "= ?" clauses. The single-value lookups take
 * the first matching row, and getTagInfo falls back to ParseDotComUtil when the tag table has no
 * row.
 */
package hk.calvonor.cecid.arcturus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assorted methods for updating and querying SQLite Database
 *
 */
public class SqliteUtil {

	/**
	 * Raising this number makes SqliteHelper.onUpgrade drop and recreate every table on the next
	 * open.
	 */
	private static final int DB_VERSION = 12;
	private static final String DB_NAME = "HKUEGUIDE";
	/**
	 * Static and shared by every method; each new SqliteUtil replaces it with a freshly opened
	 * handle.
	 */
	private static SQLiteDatabase database;
	private static SqliteUtil instance = null;
	private static final String TAG = "SqliteUtil";
	private SqliteHelper helper;
	
	/**
	 * Opening the writable database runs SqliteHelper.onCreate or onUpgrade first when the file is
	 * new or older than DB_VERSION.
	 */
	public SqliteUtil() {
		helper = new SqliteHelper(ArcturusApp.getContext() , DB_NAME, null, DB_VERSION);
		database = helper.getWritableDatabase();
		
	}
	
	/**
	 * The same array is both the projection and the equality columns, so selectionArgs must line
	 * up with it by position, e.g. {"TAG_ADDRESS","LANGUAGE_TYPE"} with {tag, type}.
	 */
	public static int countRows(TableSchema table, 
    		String[] columns,  String[] selectionArgs) {

        String whereClause = buildWhereClause(columns);
      
        Cursor c = database.query(table.getTableName(), columns, whereClause, selectionArgs, null, null, null); 
        int count = c.getCount();
        c.close();
        return count;
    }
    
    
	/**
	 * The clause is passed with no bound arguments; with a null clause SQLiteDatabase.delete
	 * removes every row and returns the count deleted.
	 */
	public static int deleteRows(String tableName, String whereClause) {
		return database.delete(tableName, whereClause, null);
	}

	/**
	 * A null clause updates every row; the return is the number of rows changed.
	 */
	public static int updateRows(String tableName, String whereClause, ContentValues values) {
		return database.update(tableName, values, whereClause, null);
	}
	
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public static long insertRow(String tableName, ContentValues values)  {
		return database.insert(tableName, null, values);
	}
	
	public static QueryRows queryRows(TableSchema table, String[] targetColumns, String whereClause, String[] whereColumnArgs) {
		return queryRawRows(table, targetColumns, whereClause, whereColumnArgs);
	}
	
	private static QueryRows queryRowsByColumns(TableSchema table, String[] targetColumns, String[] whereColumns, String[] whereColumnArgs) {
    	String whereClause = buildWhereClause(whereColumns);
    	return queryRawRows(table, targetColumns, whereClause, whereColumnArgs);

    }
	public static QueryRows querySiteRows(String[] targetColumns, String whereClause, String[] whereColumnArgs){
    	return queryRawRows(SiteTable.getInstance(), targetColumns, whereClause, whereColumnArgs);
        }
	
	public static SqliteUtil getInstance() {
		if (instance == null) instance = new SqliteUtil();
		return instance;
	}
	
	private static String queryColumn(TableSchema table, String targetColumn, String whereClause, String[] whereColumnArgs) {
		 QueryRows rows = queryRawRows(table, new String[] {targetColumn}, whereClause, whereColumnArgs);
		 return rows.getFirstValue();
	}
	/**
	 * Every column is read with getString, so numeric values come back as text. Column names are
	 * taken only when a first row exists; an empty result gives QueryRows null names and an empty
	 * list.
	 */
	private static QueryRows queryRawRows(TableSchema table, String[] targetColumns, String whereClause, String[] whereColumnArgs) {
		
		Cursor cursor = database.query(table.getTableName(), targetColumns, whereClause, whereColumnArgs, null, null, null);
		List entries = new ArrayList();
		String[] columns = null;
		while (cursor.moveToNext()) {
			if (columns==null) {
				columns = cursor.getColumnNames();
			}
			String[] row = new String[cursor.getColumnCount()];
			for (int i=0; i<cursor.getColumnCount(); i++) {
				row[i] = cursor.getString(i);
			}
			entries.add(row);
		}
		cursor.close();
		return new QueryRows(columns, entries);
	}
	
	private static String queryColumnByColumns(TableSchema table, String targetColumn, String[] whereColumns, String[] whereColumnArgs) {
		String whereClause = buildWhereClause(whereColumns);
		return queryColumn(table, targetColumn, whereClause, whereColumnArgs);
	}
	
	/**
	 * For {"FROM_ADDRESS","TO_ADDRESS"} this yields "FROM_ADDRESS = ? AND TO_ADDRESS = ?"; an
	 * empty array yields "".
	 */
	private static String buildWhereClause( String[] whereColumns) {
		StringBuffer whereClause = new StringBuffer();
		for (int i=0; i<whereColumns.length;i++) {
			whereClause.append(whereColumns[i]);
			whereClause.append(" = ?");
			if (i!=whereColumns.length-1) whereClause.append(" AND ");
		}
		return whereClause.toString();
	}
	/**
	 * Each list entry is a String[] of {TAG_ADDRESS, CONTENT}.
	 */
	public static List getTagsById(String id) {
		QueryRows table = queryRowsByColumns(TagTable.getInstance(), new String[] {"TAG_ADDRESS","CONTENT"}, new String[] {"_ID"}, new String[] {id});
		return table.getEntries();
	}
	
	/**
	 * Matches names by prefix with LIKE, e.g. name "Lib" becomes "Lib%"; any % or _ in the name
	 * also act as wildcards. When names repeat, the later row overwrites the earlier one in the
	 * map.
	 */
	public static Map getMenuByPrefix(String type, String name) {
		QueryRows table = queryRawRows(MenuTable.getInstance(), new String[] {"NAME","CONTENT"}, "NAME like ? AND LANGUAGE_TYPE = ?", new String[] {name+"%", type});
		List entries = table.getEntries();
		Map result = new HashMap();
		for (Iterator i = entries.iterator(); i.hasNext();) {
			String[] row = (String[])i.next();
			String menuName= row[0];
			String content = row[1];
			result.put(menuName, content);
			Log.d(TAG, "SqliteUtil MENU QUERY: " + menuName + " : " + content);
			
		}
		return result;
	}
	/**
	 * A missing or empty angle gives -1, and "90" gives 90; text that is not an integer throws
	 * NumberFormatException.
	 */
	public static int getAngle(String fromAddress, String toAddress) {
		String angleString = queryColumnByColumns(DirectionTable.getInstance(), "ANGLE", new String[] {"FROM_ADDRESS", "TO_ADDRESS"}, new String[] {fromAddress, toAddress});
		return  ((angleString == null || angleString.equals("")) ? -1 : (Integer.valueOf(angleString).intValue()));
	}
	public static String getTagContent(String type, String tagAddress) {
		return queryColumnByColumns(TagTable.getInstance(), "CONTENT", new String[] {"TAG_ADDRESS", "LANGUAGE_TYPE"}, new String[] {tagAddress, type});
	}
	public static String getAddress(String type, String name) {
		String r = queryColumnByColumns(MenuTable.getInstance(), "ADDRESS", new String[] {"NAME", "LANGUAGE_TYPE"}, new String[] {name, type});
		Log.d(TAG, "SqliteUtil MENU QUERY: " + name + " : " + r);
		return r;
	}
	public static String getMenuContent(String type, String name) {
		String r = queryColumnByColumns(MenuTable.getInstance(), "CONTENT", new String[] {"NAME", "LANGUAGE_TYPE"}, new String[] {name, type});
		Log.d(TAG, "SqliteUtil MENU QUERY: " + name + " : " + r);
		
		return r;
	}
	
	public static String getGroupLeader(String type,String tagAddress) {
		return queryColumnByColumns(TagTable.getInstance(), "GROUP_LEADER", new String[] {"LANGUAGE_TYPE", "TAG_ADDRESS"}, new String[] {type, tagAddress});
	}
	
	/**
	 * First looks for a junction entry aimed at the exact destination. If there is none, it
	 * retries with the destination tag's SECTION_MENU as the destination, e.g. a destination tag
	 * whose section menu is "M1" is routed by the junction row for "M1".
	 */
	public static String getRoutingValue(String type, String fromTagAddress, String toTagAddress) {
		String result;
		result = queryColumnByColumns(JunctionTable.getInstance(), "CONTENT", new String[] {"JUNCTION_TAG_ADDRESS", "LANGUAGE_TYPE", "DESTINATION_ADDRESS"}, new String[] {fromTagAddress, type, toTagAddress});
		if (result == null) {
			String sectionMenu = getSectionMenu(type, toTagAddress);
			if(sectionMenu!=null) {
				result = queryColumnByColumns(JunctionTable.getInstance(), "CONTENT", new String[] {"JUNCTION_TAG_ADDRESS", "LANGUAGE_TYPE","DESTINATION_ADDRESS"},
						new String[] {fromTagAddress, type, sectionMenu});
			}
			Log.d(TAG, "SqliteUtil Section Menu: " + sectionMenu+ " Routing Value: " + result); 
		}
		return result;
	}
	
	/**
	 * Only a stored value equal to "true", ignoring case, counts; a missing row or any other text
	 * gives false.
	 */
	public static boolean isCompassFriend(String type,String tagAddress) {
		String result =  queryColumnByColumns(TagTable.getInstance(), "COMPASS_FRIEND", new String[] {"TAG_ADDRESS", "LANGUAGE_TYPE"}, new String[] {tagAddress, type});
		return result != null && result.equalsIgnoreCase("true");
	}
	
	

	/**
	 * Returns null both when no tag row matches and when its SECTION_MENU column is null.
	 */
	public static String getSectionMenu(String type, String tagAddress) {
		QueryRows rows = queryRowsByColumns(TagTable.getInstance(), new String[] {"SECTION_MENU"}, new String[] {"TAG_ADDRESS", "LANGUAGE_TYPE"}, new String[] {tagAddress, type});
		String[] row = rows.getFirstEntry();
		if (row != null) return row[0];
		return null;
	} 
	
	/**
	 * Maps every menu NAME to its CONTENT for one language; a repeated name keeps the last row
	 * read.
	 */
	public static Map getMenuMap(String type) {
		Map menuMap = new HashMap();
		final TableSchema table = MenuTable.getInstance(); 
		QueryRows rows = queryRowsByColumns(table, new String[] {"NAME", "CONTENT"}, new String[] {"LANGUAGE_TYPE"}, new String[] {type});
		for(Iterator i = rows.getEntries().iterator();i.hasNext();) {
			String[] cols = (String[]) i.next();
			String name = cols[0];
			String content = cols[1];
			menuMap.put(name , content);
			Log.d(TAG, "SqliteUtil MENU QUERY: " + name + " : " + content);
		}
		return menuMap;
	}
	
	/**
	 * Reads the whole update table with no filter and maps each FILE_NAME to its MD_5 value.
	 */
	public static Map getFileHashMap() {
		
		final TableSchema table = UpdateTable.getInstance();
		QueryRows rows = queryRawRows(table, new String[] {"FILE_NAME","MD_5"}, null, null);
		Map fileMap = new HashMap();
		for(Iterator i = rows.getEntries().iterator(); i.hasNext();) {
			String[] row = (String[]) i.next();
			String fileName = row[0];
			String hash = row[1];
			Log.d(TAG, "SqliteUtil " + fileName + " : " + hash);
			fileMap.put(fileName, hash);
		}
        return fileMap;
	}
	
	/**
	 * When CONTENT parses as JSON with a "message" key, that key becomes the message. The JSON
	 * then gains the detail, offline text and tag address and is broadcast to the UI. If parsing
	 * or the key lookup fails, the raw content is the message and nothing is broadcast. A null
	 * CONTENT leaves the message as "".
	 */
	public static  TagMessage getTagInfo(String type, String tagAddress) {
		QueryRows rows = queryRowsByColumns(TagTable.getInstance(), new String[] {"CONTENT", "CONTENT_DETAILS", "CONTENT_OFFLINE"},
				new String[] {"TAG_ADDRESS", "LANGUAGE_TYPE"}, new String[] {tagAddress, type});
		
		TagMessage tagMessage = null;
		
		String[] cols = rows.getFirstEntry();
		if (cols != null) {			
			String message = "";
			String detail =   cols[1];
			String offline = cols[2];
			if (cols[0] != null) {
				try {
					JSONObject tagJson = new JSONObject(cols[0]);
					message = tagJson.getString("message");
					tagJson.put("detail_message", detail);
					tagJson.put("offline_message", offline);
					tagJson.put("tag_address", tagAddress);
					String jsonToSend= tagJson.toString();
					ArcturusUtil.broadcastUiData(jsonToSend);
				}catch (JSONException e) {
					message = cols[0];  // content is not JSON: use it as the message
				}
			}
			tagMessage = new TagMessage(tagAddress, message, detail, offline);

		}

		// no row in the tag table: build the message from the other data source
		if(tagMessage == null){
		 Log.d(TAG, "SqliteUtil No data in old table");
		 tagMessage = ParseDotComUtil.buildMessage(type,tagAddress);
		}

		return tagMessage;
	}

    /**
     * Returns the static handle shared by all instances, not a per-instance one.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
	
	/**
	 * Writes every row of every table in SqliteHelper.tables to the debug log, reading each
	 * table's own column list.
	 */
	public static void logAllTables() {
		final TableSchema[] tables = SqliteHelper.tables;
		for (final TableSchema table: tables) {
			
			final QueryRows rows = queryRawRows(table, table.getColumnNames(), null, null);
			for (Iterator i = rows.getEntries().iterator();i.hasNext();) {
				final String[] cols = (String[])i.next();
				Log.d(TAG,"SqliteUtil" + table.getTableName() + ": " + rows.join(cols));
			}
		}
	}
	
}
