/*
 * Callback that receives the cursor and the item chosen from it.
 */
package hk.calvonor.cecid.arcturus.menu;

public interface MenuActionListener {
	void onItemSelected(Checkable menu, ActionResult result);
}
