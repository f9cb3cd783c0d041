/*
 * A TagFilter that exposes its settings as a list and by name.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import java.util.List;
import java.util.Map;

public interface ParametricFilter extends TagFilter
{
	public List getParameters();

	public Map getParameterMap();
}
