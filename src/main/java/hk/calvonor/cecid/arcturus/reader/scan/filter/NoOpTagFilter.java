/*
 * Returns each batch unchanged as the same list and keeps no state.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import java.util.List;

public class NoOpTagFilter implements TagFilter
{
	public NoOpTagFilter() {

	}

	public List filter(List readings) {
		return readings;
	}

	public void reset() {
	}
}
