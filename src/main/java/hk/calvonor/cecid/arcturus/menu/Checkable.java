package hk.calvonor.cecid.arcturus.menu;

/**
 * A menu cursor that also reports whether it is at its first or last item.
 */
public interface Checkable extends MenuCursor{
	boolean isAtLast();

	public boolean isAtFirst();
}
