/*
 * Chains TagFilters so each one's output becomes the next one's input, in constructor argument
 * order.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import java.util.ArrayList;
import java.util.List;

public class CompositeTagFilter implements TagFilter
{
	private List filters = new ArrayList();

	public CompositeTagFilter(TagFilter... filters) {

		if (filters != null) {
			// Null entries are dropped, and a nested composite is flattened into its member
			// filters.
			for (TagFilter f: filters) {
				if (f != null) {
					if (f instanceof CompositeTagFilter) {
						this.filters.addAll(((CompositeTagFilter) f).filters);
					}
					else {
						this.filters.add(f);
					}
				}
			}
		}
	}

	public List filter(List readings) {

		// A null or empty batch is returned unchanged without reaching any member filter.
		if ((readings != null) && !readings.isEmpty()) {
			if (!filters.isEmpty()) {

				for (Object f: filters) {
					readings = ((TagFilter) f).filter(readings);
				}
			}
		}

		return readings;
	}

	/**
	 * Forwards reset to every member filter.
	 */
	public void reset() {
		for (Object f: filters) {
			((TagFilter) f).reset();
		}
	}

}
