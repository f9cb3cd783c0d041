/*
 * Builds small StarDict files in temporary folders and checks the index, book and dictzip readers
 * and ResourceOpener against them. write() and dictzip() are static so other tests can create
 * dictionaries with them. They produce single-chunk dictzip data that the readers' range reads can
 * address directly.
 */
package hk.calvonor.cecid.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hk.calvonor.cecid.dictzip.DictZipReader;

/** The StarDict library calls (the dictzip reader logs through android.util.Log, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarDictFilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes name.ifo, name.idx and name.dict.dz (one dictzip chunk, "RA" header) into dir from
	 * pairs of word and entry text, the index in the order given.
	 */
	public static void write(File dir, String name, String... wordsAndTexts) throws IOException {
		dir.mkdirs();
		ByteArrayOutputStream idx = new ByteArrayOutputStream();
		ByteArrayOutputStream dict = new ByteArrayOutputStream();
		for (int i = 0; i < wordsAndTexts.length; i += 2) {
			byte[] text = wordsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
			idx.write(wordsAndTexts[i].getBytes(StandardCharsets.UTF_8));
			// Each index entry is the UTF-8 word, then a zero byte (the buffer's untouched first
			// byte), then the entry's offset into the uncompressed dict and its length as
			// big-endian ints; with entries of 3 and 4 bytes, the second gets offset 3 and length
			// 4.
			idx.write(ByteBuffer.allocate(9).putInt(1, dict.size()).putInt(5, text.length).array(), 0, 9);
			dict.write(text);
		}
		// wordcount is half the argument count, and idxfilesize is the exact length of the index
		// just built.
		String ifo = "StarDict's dict ifo file\nversion=2.4.2\nbookname=" + name + "\nwordcount=" + wordsAndTexts.length / 2
				+ "\nidxfilesize=" + idx.size() + "\nsametypesequence=m\n";
		save(new File(dir, name + ".ifo"), ifo.getBytes(StandardCharsets.UTF_8));
		save(new File(dir, name + ".idx"), idx.toByteArray());
		save(new File(dir, name + ".dict.dz"), dictzip(dict.toByteArray()));
	}

	static byte[] dictzip(byte[] data) {
		// Raw deflate at level 9 with no zlib wrapper, because the gzip framing below is written
		// by hand.
		Deflater deflater = new Deflater(9, true);
		deflater.setInput(data);
		deflater.finish();
		// A single deflate call into a buffer 64 bytes larger than the input, whose returned
		// length is taken as the whole compressed body.
		byte[] body = new byte[data.length + 64];
		int length = deflater.deflate(body);
		CRC32 crc = new CRC32();
		crc.update(data);
		// gzip header with FEXTRA, the "RA" subfield: version 1, chunk length, 1 chunk of length bytes
		ByteBuffer out = ByteBuffer.allocate(24 + length + 8).order(ByteOrder.LITTLE_ENDIAN);
		out.put(new byte[] { 0x1f, (byte) 0x8b, 8, 4, 0, 0, 0, 0, 2, 3 }).putShort((short) 12);
		out.put((byte) 'R').put((byte) 'A').putShort((short) 8).putShort((short) 1).putShort((short) 58315)
				.putShort((short) 1).putShort((short) length);
		out.put(body, 0, length).putInt((int) crc.getValue()).putInt(data.length);
		return out.array();
	}

	static void save(File file, byte[] bytes) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}

	@Test
	public void wordIndexLoadsSortsAndKeepsLargeOffsets() throws Exception {
		File idx = folder.newFile("w.idx");
		// "pear" carries offset 0x80000005, which is 2147483653 and must stay positive when read
		// as a long, plus size 7; "fig" stops after two of its eight number bytes.
		byte[] big = { 'p', 'e', 'a', 'r', 0, (byte) 0x80, 0, 0, 5, 0, 0, 0, 7 };
		byte[] cut = { 'f', 'i', 'g', 0, 0, 0 };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(big);
		bytes.write(new byte[] { 'a', 'p', 'p', 'l', 'e', 0, 0, 0, 0, 1, 0, 0, 0, 2 });
		bytes.write(new byte[] { 'Z', 'o', 'o', 0, 0, 0, 0, 3, 0, 0, 0, 4 });
		bytes.write(cut);
		save(idx, bytes.toByteArray());
		WordIndex index = new WordIndex(idx.getPath());
		index.load();
		List entries = index.getEntries();
		// The truncated "fig" entry is dropped, leaving three entries.
		assertEquals(3, entries.size());
		String words = "";
		for (Object entry : entries) {
			words += ((WordEntry) entry).word + " ";
		}
		// Sorted case-sensitively, so the capital Z of "Zoo" comes before lowercase "apple".
		assertEquals("Zoo apple pear ", words);
		assertEquals(2147483653L, ((WordEntry) entries.get(2)).offset);
		assertEquals(7L, ((WordEntry) entries.get(2)).size);
		assertEquals(1L, ((WordEntry) entries.get(1)).offset);
	}

	@Test(timeout = 20000)
	public void readersReadARangeOfADictzipFile() throws Exception {
		File dz = folder.newFile("d.dict.dz");
		save(dz, dictzip("alpha beta gamma".getBytes(StandardCharsets.UTF_8)));
		// In "alpha beta gamma", start 6 and length 4 select "beta"; BookReader returns text,
		// while DictZipReader returns bytes.
		assertEquals("beta", new BookReader(dz.getPath()).readRange(6, 4));
		assertEquals("alpha", new String(new DictZipReader(dz.getPath()).readRange(0, 5), StandardCharsets.UTF_8));
		// DictZipReader answers a start beyond the 16 bytes with null, whereas BookReader throws
		// IOException for 12 + 10, which runs past the end.
		assertNull(new DictZipReader(dz.getPath()).readRange(100, 4));
		try {
			new BookReader(dz.getPath()).readRange(12, 10);
			fail("a range past the end cannot be read");
		} catch (IOException e) {
			// expected
		}
	}

	@Test
	public void resourceOpenerOpensFromTheClassPathOrAFile() throws Exception {
		// A leading slash names a class-path resource, and only its first line is compared.
		assertEquals("sdk=35", text(new ResourceOpener("/robolectric.properties").open()).split("\n")[0]);
		File file = folder.newFile("plain.txt");
		save(file, "on disk".getBytes(StandardCharsets.UTF_8));
		// The two-argument form with false opens the plain file written just before.
		assertEquals("on disk", text(new ResourceOpener(file.getPath(), false).open()));
		try {
			// A path with no file behind it must throw FileNotFoundException.
			new ResourceOpener(new File(folder.getRoot(), "none").getPath()).open();
			fail("a missing file cannot be opened");
		} catch (FileNotFoundException e) {
			// expected
		}
	}

	/**
	 * Copies the stream byte by byte to its end, closes it, and decodes the bytes as UTF-8.
	 */
	private static String text(CountingInputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
