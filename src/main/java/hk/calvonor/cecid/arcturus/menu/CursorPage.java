/*
 * Pages through the rows of a query lazily. The cursor is opened on first use, its position is the
 * list's position, and a fresh item is built for the row at each step.
 */
package hk.calvonor.cecid.arcturus.menu;

import android.database.Cursor;

/**
 * A list with one item per row of a query; next and previous wrap around at the ends.
 */
public abstract class CursorPage extends MenuNode {

	private Cursor cursor = null;
	private ActionResult current = null;

	public CursorPage(ActionResult parent) {
		super(parent);
	}

	public abstract Cursor query();

	/**
	 * @return the item for the row the cursor stands on
	 */
	public abstract ActionResult createItem(Cursor cursor);

	public Cursor getCursor() {
		if (cursor == null) {
			cursor = query();
		}
		return cursor;
	}

	public void refreshCursor() {
		if (cursor != null) {
			cursor.close();
		}
		cursor = query();
	}

	public boolean isEmpty() {
		return getCursor().getCount() == 0;
	}

	private ActionResult select(Cursor c) {
		current = createItem(c);
		current.setHolder(this);
		return current;
	}

	@Override
	public void reset() {
		current = null;
		// Position -1 is before the first row, so the next step lands on row 0 and a previous step
		// on the last row.
		getCursor().moveToPosition(-1);
	}

	@Override
	public Object next() {
		Cursor c = getCursor();
		if (c.getCount() == 0) {
			return null;
		}
		// With 3 rows, next from row 2 wraps to row 0, and previous from row 0 wraps to row 2.
		if (c.isLast() || c.isAfterLast()) {
			c.moveToFirst();
		} else {
			c.moveToNext();
		}
		return select(c);
	}

	@Override
	public Object current() {
		return current;
	}

	@Override
	public Object previous() {
		Cursor c = getCursor();
		if (c.getCount() == 0) {
			return null;
		}
		if (c.isFirst() || c.isBeforeFirst()) {
			c.moveToLast();
		} else {
			c.moveToPrevious();
		}
		return select(c);
	}
}
