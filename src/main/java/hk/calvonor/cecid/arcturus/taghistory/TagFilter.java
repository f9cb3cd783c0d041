/*
 * Predicate that decides whether a tag address is accepted.
 */
package hk.calvonor.cecid.arcturus.taghistory;

public interface TagFilter {
	public boolean accept(String tagAddress);
}
