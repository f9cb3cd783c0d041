/*
 * Turns a batch of readings into a list; reset clears any kept state.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import java.util.List;

public abstract interface TagFilter
{
    public abstract List filter(List readings);

    public abstract void reset();
}
