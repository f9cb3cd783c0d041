package hk.calvonor.cecid.arcturus.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a set of {@link ActionResult} objects that can be
 * accessed using the {@link MenuCursor} interface.
 */
public class MenuGroup extends MenuNode {
	
	/**
	 * A list of {@link ActionResult} objects.
	 */
	private final List children = new ArrayList();
	
	/**
	 * Current index of the object list.
	 */
	private int index = -1;
	
	/**
	 * Constructs a new MenuGroup object with given parameter.	
	 * @param parent the parent action result object.
	 */
	public MenuGroup(ActionResult parent) {
		super(parent);
	}
	
	public ActionResult getCurrent()
	{
		// -1 means nothing is selected, and null is returned.
		return index == -1 ? null :  (ActionResult)children.get(index); 
	}

	public void setIndex(int i)
	{
		// There is no range check: pass -1 or a valid child index, or getCurrent throws
		// IndexOutOfBoundsException.
		this.index = i;
	}
	
	/**
	 * Adds the child to the list, and sets this group as its holder.
	 * @param child the child action result
	 */
	public void addChild(ActionResult child) {
		children.add(child);
		// This group becomes the child's holder on add. removeChild clears the holder again.
		child.setHolder(this);
	}

	/**
	 * @return the previous object child.
	 */
	public ActionResult previousChild() {
		ActionResult child = null;
		if (!children.isEmpty()) {
			// From -1 this gives the last child, and stepping below 0 wraps to the end.
			index--;
			if (index < 0) {
				index = children.size() - 1;
			}
			child = (ActionResult)children.get(index);
		}
		
		return child;
	}

	/**
	 * Removes the child from the list, and sets its holder to be null.
	 * @param child the child action result
	 */
	public void removeChild(ActionResult child) {
		children.remove(child);
		// The holder is cleared even when the child was not in this group.
		child.setHolder(null);
	}

	/**
	 * @return the next object child.
	 */
	public ActionResult nextChild() {
		ActionResult child = null;
		if (!children.isEmpty()) {
			index++;
			if (index == children.size()) {
				index = 0;
			}
			child = (ActionResult)children.get(index);
		}
		
		return child;
	}

	/**
	 * @return true whether containing the object.
	 */
	public boolean containsChild(ActionResult child) {
		return children.contains(child);
	}

	/**
	 * @return the number of children
	 */
	public int childCount() {
		return children.size(); 
	}

	/**
	 * @return the list of children object.
	 */
	public List getChildren() {
		// Returns the live list, so changes made through it skip the holder updates.
		return children;
	}	

	/**
	 * @return the index of the list.
	 */
	protected int getIndex() {
		return index;
	}
	
	/**
	 * Reset the list of index.
	 */
	@Override
	public void reset() {
		// Only the position is reset. The children are kept.
		index = -1;
	}
	
	/**
	 * Get list of children objects.
	 * @return a list of child objects.
	 */
	protected List getChildList(){
		return this.children;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see hk.calvonor.cecid.arcturus.menu.MenuCursor#next()
	 */
    @Override
    public Object next() {
        return nextChild();
    }

    /**
     * @see hk.calvonor.cecid.arcturus.menu.MenuCursor#current()
     */
    @Override
    public Object current() {
        return getCurrent();
    }

	/* 
	 * (non-Javadoc)
	 * @see hk.calvonor.cecid.arcturus.menu.MenuCursor#previous()
	 */
    @Override
    public Object previous() {
        return previousChild();
    }
}
