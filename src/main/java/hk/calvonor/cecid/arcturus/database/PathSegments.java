package hk.calvonor.cecid.arcturus.database;

import java.util.List;

/**
 * Holds part labels and rows; every entry must be a String[].
 */
public class PathSegments{

	private String[] parts;
	private List entries;

	public PathSegments(String[] parts, List rows){
		this.parts = parts;
		this.entries = rows;
	}

	public String[] getParts(){
		return parts;
	}

	public List getEntries(){
		return entries;
	}

	public String[] getFirstEntry(){
		return entries.size() > 0 ? (String[]) entries.get(0) : null;
	}

	public String getFirstPart(){
		String[] firstThing = getFirstEntry();
		return  firstThing != null ? firstThing[0] : null;

	}

	/**
	 * segments needs at least parts.length items. For example, three parts and {"a","b","c"} give
	 * "a : b : c".
	 */
	public String join(String[] segments){
		StringBuffer sb = new StringBuffer();
		for ( int i=0 ; i < parts.length ; i ++ ){
			sb.append( segments[i] );
			if ( i != parts.length-1)
				sb.append(" : ");
		}
		return sb.toString();
	}
}
