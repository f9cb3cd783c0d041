/*
 * Base for key-handling modes: subclasses implement handleKey, and notifyListeners calls reset on
 * each registered Resettable in the order it was added.
 */
package hk.calvonor.cecid.arcturus.input;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class KeyDispatcher
{
	/**
	 * A listener added twice is reset twice, and a single removal drops only one occurrence.
	 */
	private final List listeners = new ArrayList();
	
	public abstract boolean handleKey(KeyEvent2 event);
	
	protected void notifyListeners()
	{
		for (final Iterator i = listeners.iterator(); i.hasNext(); )
		{
			((Resettable)i.next()).reset();
		}
	}
	
	public void addListener(Resettable listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(Resettable listener)
	{
		listeners.remove(listener);
	}
}
