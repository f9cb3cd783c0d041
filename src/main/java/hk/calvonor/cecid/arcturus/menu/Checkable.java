package hk.calvonor.cecid.arcturus.menu;

/**
 * A menu cursor that also reports whether it is shown and selectable.
 */
public interface Checkable extends MenuCursor{
	boolean isVisible();

	public boolean isSelectable();
}
