/*
 * Writes plain-text books under Books/<folder>/<name>.txt on external storage, each in a chosen
 * encoding, and drives the e-book reader by key codes. The tests check the folder and all-book
 * lists, reading line by line, bookmarks, and the fallback for a detected charset that cannot be
 * decoded. open walks from idle to the E-books item, and p.said() is called first where a later
 * p.said() must hold only the speech after that point. Books written after a list was last shown
 * appear once the list is entered again.
 */
package hk.calvonor.cecid.arcturus.ebook;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;

@RunWith(RobolectricTestRunner.class)
public class EBookTest {

	/**
	 * The empty line and the line of ideographic spaces must be skipped when reading, so the next
	 * line after POEM[0] is POEM[3].
	 */
	private static final String[] POEM = { "床前明月光，疑是地上霜。", "", "　　", "舉頭望明月，低頭思故鄉。" };
	private static final String[] FOX = { "The fox ran.", "It saw a crow.", "The end." };

	private Phone p;

	@Before
	public void setUp() {
		p = Phone.start();
	}

	/** Writes the lines as a book in that encoding. */
	private static void book(String path, String encoding, String... lines) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path + ".txt");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Lines are joined with a newline and end with one, then encoded in the named charset,
			// so the reader must detect Big5 to speak the poem.
			out.write((String.join("\n", lines) + "\n").getBytes(encoding));
		}
	}

	/** Opens the main menu and enters E-books (at "by folder"), then the keys given. */
	private void open(int... more) {
		p.keys(23, 23, 21, 21, 21, 21, 21, 23);
		p.keys(more);
	}

	@Test
	public void foldersAndAllBooks() throws Exception {
		open(23);
		// No book exists yet, so entering the folder list says there is none.
		assertEquals(p.string(R.string.ebook_nobook), p.lastSaid());
		p.key(22);
		book("Books/Tales/fox", "UTF-8", FOX);
		book("Books/Poems/moon", "Big5", POEM);
		book("Books/Poems/dawn", "UTF-8", FOX);
		p.said();
		p.keys(23, 21, 23, 22, 22, 21, 23, 21, 21);
		// Folders are spoken in sorted order, Poems before Tales, and the all-books list names
		// each book as folder plus name with no separator, sorted: Poemsdawn, Poemsmoon, Talesfox.
		assertEquals(Arrays.asList("Poems", "Tales", "fox", "Tales", p.string(R.string.ebook_allbyfolder),
				p.string(R.string.ebook_all), "Poemsdawn", "Poemsmoon", "Talesfox"), p.said());
	}

	@Test
	public void readAloudInItsEncoding() throws Exception {
		book("Books/Poems/moon", "Big5", POEM);
		open(23, 23, 23);
		assertEquals(POEM[0], p.lastSaid());
		p.key(21);
		assertEquals(POEM[3], p.lastSaid());
		p.key(20);
		assertEquals(POEM[0], p.lastSaid());
		p.said();
		p.key(24, 2);
		// Key 24 reads on from the current line to the end, then says the end message.
		assertEquals(Arrays.asList(POEM[0], POEM[3], p.string(R.string.ebook_end)), p.said());
		p.key(24, 2);
		p.key(21);
		// Past the end, 21 only repeats the end message.
		assertEquals(p.string(R.string.ebook_end), p.lastSaid());
	}

	@Test
	public void bookmarkAndResume() throws Exception {
		book("Books/Tales/fox", "UTF-8", FOX);
		open(23, 23, 23, 21, 2);
		// Key 2 saves a bookmark at the current line.
		assertEquals(p.string(R.string.ebook_bookmarksaved), p.lastSaid());
		p.key(2);
		// A second key 2 on the same line only says a bookmark is already there.
		assertEquals(p.string(R.string.ebook_hasbookmak), p.lastSaid());
		p.keys(21);
		p.key(2, 3);
		assertEquals(p.string(R.string.ebook_bookmarksaved), p.lastSaid());
		p.said();
		p.keys(20, 22, 22, 22, 21, 21, 23, 21, 21);
		String mark = p.string(R.string.ebook_bookmarkno, 1) + " Talesfox";
		assertEquals(Arrays.asList(FOX[1], "fox", "Tales", p.string(R.string.ebook_allbyfolder), p.string(R.string.ebook_all),
				p.string(R.string.ebook_bookmark), mark, mark.replace("1", "2"), p.string(R.string.ebook_nobookmark)), p.said());
		p.keys(20, 20, 23);
		// The first bookmark resumes at the line it was saved on.
		assertEquals(FOX[1], p.lastSaid());
		p.keys(22, 21, 23);
		assertEquals(FOX[2], p.lastSaid());
	}

	@Test
	public void aDetectedCharsetThePlatformLacksIsReadAsUtf8() throws Exception {
		// juniversalchardet names this HZ-GB-2312, which Java has no decoder for
		book("Books/Odd/hz", "US-ASCII", "~{<:Ky2;S{#,NR@#~}");
		// Opens the file directly at position 0 without the menus, and speaks its first line.
		EBookReader.getInstance().open(new File(Environment.getExternalStorageDirectory(), "Books/Odd/hz.txt").getPath(), 0);
		// The bytes are ASCII, so a UTF-8 fallback gives back the written string unchanged.
		assertEquals("~{<:Ky2;S{#,NR@#~}", p.lastSaid());
	}
}
