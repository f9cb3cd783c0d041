/*
 * Walks the friend menu that is loaded from XML data into the main menu, and checks what each node
 * speaks, down to a leaf that speaks its own text.
 */
package hk.calvonor.cecid.arcturus.menu2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;

/** The menu of res/raw/friendmenu in the main menu, walked by keys. */
@RunWith(RobolectricTestRunner.class)
public class XmlDataMenuItemTest {

	@Test
	public void friendMenuIsWalkedDownToAnEntryThatSaysItsText() {
		Phone p = Phone.start();
		// Drains the lines spoken at start, so lastSaid and keys below see only the lines these
		// key presses cause.
		p.said();
		// main menu, Contacts, then up past the last two items
		p.keys("21 23 20 20 20");
		assertEquals("朋友", p.lastSaid());
		assertEquals(asList("陳大文", "李小明", "陳大文", "家", "公司", "公司"), p.keys("23 21 20 23 21 23"));
	}
}
