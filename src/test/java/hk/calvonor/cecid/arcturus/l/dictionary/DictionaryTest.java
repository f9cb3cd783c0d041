/*
 * Installs a small StarDict dictionary in external storage. Through keys, it checks that the
 * dictionary menu lists it and looks up a typed word, speaking the entry one line at a time.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.index.StarDictFilesTest;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	private Phone p;

	@Before
	public void setUp() {
		p = Phone.start();
	}

	/**
	 * Three entries; the newline in the dog entry makes it two spoken lines.
	 */
	private static void install() throws Exception {
		StarDictFilesTest.write(new File(Environment.getExternalStorageDirectory(), "Dict"), "tiny",
				"dog", "a pet\nit barks", "cat", "a pet that purrs", "ant", "an insect");
	}

	/** Opens the main menu and enters the dictionary menu (its first item). */
	private void open() {
		// 23 opens the main menu, 23 enters it, six 21 moves reach the dictionary item, and 23
		// enters it.
		p.keys(23, 23, 21, 21, 21, 21, 21, 21, 23);
	}

	@Test
	public void listsTheInstalledDictionaries() throws Exception {
		open();
		assertEquals(p.string(R.string.dict_prompt_enter_no_text), p.lastSaid());
		// Before anything is installed, a lookup gives dict_no_result.
		p.keys(3, 23);
		assertEquals(p.string(R.string.dict_no_result), p.lastSaid());
		install();
		// The install happens while the menu is open, and going back and in again lists "tiny", so
		// the list is read each time it is entered.
		p.keys(22, 23);
		assertEquals("tiny", p.lastSaid());
	}

	@Test
	public void looksUpATypedWord() throws Exception {
		install();
		open();
		p.said();
		// Letters: 3 once gives d, 6 three times cycles to o, 4 once gives g. 23 looks the word
		// up; two 21 moves then reach "it barks" and wrap to "a pet".
		p.keys(23, 3, 6, 6, 6, 4, 23, 21, 21);
		// the prompt, the five multi-tap letters of "dog", then the entry line by line
		assertEquals(Arrays.asList("a pet", "it barks", "a pet"), p.said().subList(6, 9));
		p.keys(22, 8, 23);
		// Going back and adding key 8 changes the word, and this lookup finds nothing.
		assertEquals(p.string(R.string.dict_no_result), p.lastSaid());
	}
}
