/*
 * Wraps a query result as column names plus a raw list of rows, with helpers for the first row,
 * its first cell and a one-line display form.
 */
package hk.calvonor.cecid.arcturus.database;

import java.util.List;

/**
 * Holds column names and rows; every entry must be a String[].
 */
public class QueryRows{

	private String[] columns;
	private List entries;

	public QueryRows(String[] columns, List rows){
		this.columns = columns;
		this.entries = rows;
	}

	public String[] getColumns(){
		return columns;
	}

	public List getEntries(){
		return entries;
	}

	/**
	 * Returns null for an empty list instead of throwing, so getFirstValue also returns null then.
	 */
	public String[] getFirstEntry(){
		return entries.size() > 0 ? (String[]) entries.get(0) : null;
	}

	public String getFirstValue(){
		String[] firstRow = getFirstEntry();
		return  firstRow != null ? firstRow[0] : null;

	}

	/**
	 * row needs at least columns.length items. For example, three columns and {"a","b","c"} give
	 * "a : b : c".
	 */
	public String join(String[] row){
		StringBuffer sb = new StringBuffer();
		// No separator follows the last column, so a single column gives just its value.
		for ( int i=0 ; i < columns.length ; i ++ ){
			sb.append( row[i] );
			if ( i != columns.length-1)
				sb.append(" : ");
		}
		return sb.toString();
	}
}
