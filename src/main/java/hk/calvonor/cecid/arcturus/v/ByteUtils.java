package hk.calvonor.cecid.arcturus.v;

import java.nio.ByteOrder;
import java.util.Formatter;
import java.util.Locale;

public class ByteUtils {
	private ByteUtils() {
	}

	/**
	 * Converts a byte array into a contiguous hex byte-string with an optional
	 * inter-byte space.
	 * 
	 * @param bytes
	 *            The byte array to be converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the given byte array.
	 */
	public static String bytesToHex(byte[] bytes, char space) {
		return bytesToHex(bytes, 0, space);
	}

	/**
	 * Converts a specified subset of a byte array into a contiguous hex
	 * byte-string with an optional inter-byte space.
	 * 
	 * @param bytes
	 *            The byte array to be converted.
	 * @param start
	 *            The index of the first byte in the array that is to be
	 *            converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the specified byte array subset.
	 */
	public static String bytesToHex(byte[] bytes, int start, char space) {
		return bytesToHex(bytes, start, bytes.length - start, space);
	}

	/**
	 * Converts a specified subset of a byte array into a contiguous hex
	 * byte-string with an optional inter-byte space.
	 * 
	 * @param bytes
	 *            The byte array to be converted.
	 * @param start
	 *            The index of the first byte in the array that is to be
	 *            converted.
	 * @param count
	 *            The number of bytes in the array that is to be converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the specified byte array subset.
	 */
	public static String bytesToHex(byte[] bytes, int start, int count,
			char space) {
		StringBuilder sb = new StringBuilder(count * 3);
		Formatter f = new Formatter(sb, Locale.getDefault());
		int end = start + count;
		if (space == '\u0000')
			for (int i = start; i < end; i++)
				f.format("%02X", bytes[i]);
		else {
			for (int i = start; i < end; i++)
				f.format("%02X%c", bytes[i], space);
			if (sb.length() > 0)
				sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Converts a character array into a contiguous hex byte-string with an
	 * optional inter-byte space.
	 * 
	 * @param chars
	 *            The character array to be converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the given character array.
	 */
	public static String charsToHex(char[] chars, char space) {
		return charsToHex(chars, 0, space);
	}

	/**
	 * Converts a specified subset of a character array into a contiguous hex
	 * byte-string with an optional inter-byte space.
	 * 
	 * @param chars
	 *            The character array to be converted.
	 * @param start
	 *            The index of the first character in the array that is to be
	 *            converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the specified character array
	 *         subset.
	 */
	public static String charsToHex(char[] chars, int start, char space) {
		return charsToHex(chars, start, chars.length - start, space);
	}

	/**
	 * Converts a specified subset of a character array into a contiguous hex
	 * byte-string with an optional inter-byte space.
	 * 
	 * @param chars
	 *            The character array to be converted.
	 * @param start
	 *            The index of the first character in the array that is to be
	 *            converted.
	 * @param count
	 *            The number of characters in the array that is to be converted.
	 * @param space
	 *            The character to be appended to each byte in the hex
	 *            byte-string, or {@code 0} to append nothing.
	 * @return A contiguous hex byte-string of the specified character array
	 *         subset.
	 */
	public static String charsToHex(char[] chars, int start, int count,
			char space) {
		StringBuilder sb = new StringBuilder(count * 3);
		Formatter f = new Formatter(sb, Locale.getDefault());
		int end = start + count;
		if (space == '\u0000')
			for (int i = start; i < end; i++)
				f.format("%02X", (byte) chars[i]);
		else {
			for (int i = start; i < end; i++)
				f.format("%02X%c", (byte) chars[i], space);
			if (sb.length() > 0)
				sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Converts a 32-bit integer to a byte array with a given byte
	 * order.
	 * 
	 * @param value
	 *            The 32-bit integer to be converted.
	 * @param byteOrder
	 *            The byte order of the byte array.
	 * @return A 4-element byte array of the given byte order representing the
	 *         given 32-bit integer.
	 */
	public final static byte[] intToBytes(int value, ByteOrder byteOrder) {
		return byteOrder == ByteOrder.BIG_ENDIAN ? new byte[] {
				(byte) (value >>> 24), (byte) (value >>> 16),
				(byte) (value >>> 8), (byte) value } : new byte[] {
				(byte) value, (byte) (value >>> 8), (byte) (value >>> 16),
				(byte) (value >>> 24) };
	}

	/**
	 * Parses the given text representing a 48-bit MAC address, and returns a
	 * corresponding 6-byte unsigned byte array using the given byte order.
	 * 
	 * @param text
	 *            A string representing a 48-bit MAC address (e.g.
	 *            {@code "00:11:22:33:44:55"}).
	 * @param byteOrder
	 *            The byte order of the byte array.
	 * @return A 6-element byte array of the specified byte order representing
	 *         the given MAC address, or {@code null} if the text does not
	 *         consist of six colon-separated parts.
	 */
	public static byte[] parseMacAddress(String text, ByteOrder byteOrder) {
		byte[] bytes = new byte[6];
		String[] byteStrs = text.split(":", -1);
		if (byteStrs.length != bytes.length)
			return null;
		for (int i = 0; i < byteStrs.length; i++)
			if (byteOrder == ByteOrder.BIG_ENDIAN)
				bytes[i] = (byte) Integer.parseInt(byteStrs[i], 16);
			else
				bytes[byteStrs.length - i - 1] = (byte) Integer.parseInt(
						byteStrs[i], 16);
		return bytes;
	}

	/**
	 * Converts an array of 16-bit Unicode characters into an array of bytes.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @return An array of bytes corresponding to the given characters.
	 */
	public static byte[] charsToBytes(char[] chars) {
		return charsToBytes(chars, 0);
	}

	/**
	 * Converts a specified subset of an array of 16-bit Unicode characters into
	 * an array of bytes.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @param start
	 *            The index of the first character to convert.
	 * @return An array of bytes corresponding to the given characters.
	 */
	public static byte[] charsToBytes(char[] chars, int start) {
		return charsToBytes(chars, start, chars.length - start);
	}

	/**
	 * Converts a specified subset of an array of 16-bit Unicode characters into
	 * an array of bytes.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @param start
	 *            The index of the first character to convert.
	 * @param lenght
	 *            The number of characters to convert.
	 * @return An array of bytes corresponding to the given characters.
	 */
	public static byte[] charsToBytes(char[] chars, int start, int lenght) {
		if (chars == null)
			return null;
		byte[] bytes = new byte[lenght];
		int end = start + lenght;
		for (int i = start, j = 0; i < end; i++, j++)
			bytes[j] = (byte) chars[i];
		return bytes;
	}

	/**
	 * Converts an array of bytes into an array of 16-bit Unicode characters.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @return An array of 16-bit Unicode characters corresponding to the given
	 *         bytes.
	 */
	public static char[] bytesToChars(byte[] bytes) {
		return bytesToChars(bytes, 0);
	}

	/**
	 * Converts a specified subset of an array of bytes into an array of 16-bit
	 * Unicode characters.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @param start
	 *            The index of the first byte to convert.
	 * @return An array of 16-bit Unicode characters corresponding to the given
	 *         bytes.
	 */
	public static char[] bytesToChars(byte[] bytes, int start) {
		return bytesToChars(bytes, start, bytes.length - start);
	}

	/**
	 * Converts a specified subset of an array of bytes into an array of 16-bit
	 * Unicode characters.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @param start
	 *            The index of the first byte to convert.
	 * @param lenght
	 *            The number of bytes to convert.
	 * @return An array of 16-bit Unicode characters corresponding to the given
	 *         bytes.
	 */
	public static char[] bytesToChars(byte[] bytes, int start, int lenght) {
		if (bytes == null)
			return null;
		char[] chars = new char[lenght];
		int end = start + lenght;
		for (int i = start, j = 0; i < end; i++, j++)
			chars[j] = (char) bytes[i];
		return chars;
	}

	/**
	 * Converts an array of bytes into a contiguous hex byte-string with an
	 * inter-byte space.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @return A contiguous hex byte-string of the given byte array.
	 */
	public static String bytesToSpacedHex(byte[] bytes) {
		return bytesToSpacedHex(bytes, 0);
	}

	/**
	 * Converts a specified subset of an array of bytes into a contiguous hex
	 * byte-string with an inter-byte space.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @param start
	 *            The index of the first byte to convert.
	 * @return A contiguous hex byte-string of the specified byte array subset.
	 */
	public static String bytesToSpacedHex(byte[] bytes, int start) {
		return bytesToSpacedHex(bytes, start, bytes.length - start);
	}

	/**
	 * Converts a specified subset of an array of bytes into a contiguous hex
	 * byte-string with an inter-byte space.
	 * 
	 * @param bytes
	 *            The array of bytes.
	 * @param start
	 *            The index of the first byte to convert.
	 * @param lenght
	 *            The number of bytes to convert.
	 * @return A contiguous hex byte-string of the specified byte array subset.
	 */
	public static String bytesToSpacedHex(byte[] bytes, int start, int lenght) {
		return bytesToHex(bytes, start, lenght, ' ');
	}

	/**
	 * Converts an array of 16-bit Unicode characters into a contiguous hex
	 * byte-string with an inter-character space.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @return A contiguous hex byte-string of the given character array.
	 */
	public static String charsToSpacedHex(char[] chars) {
		return charsToSpacedHex(chars, 0);
	}

	/**
	 * Converts a specified subset of an array of 16-bit Unicode characters into
	 * a contiguous hex byte-string with an inter-character space.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @param start
	 *            The index of the first character to convert.
	 * @return A contiguous hex byte-string of the specified character array
	 *         subset.
	 */
	public static String charsToSpacedHex(char[] chars, int start) {
		return charsToSpacedHex(chars, start, chars.length - start);
	}

	/**
	 * Converts a specified subset of an array of 16-bit Unicode characters into
	 * a contiguous hex byte-string with an inter-character space.
	 * 
	 * @param chars
	 *            The array of 16-bit Unicode characters.
	 * @param start
	 *            The index of the first character to convert.
	 * @param lenght
	 *            The number of characters to convert.
	 * @return A contiguous hex byte-string of the specified character array
	 *         subset.
	 */
	public static String charsToSpacedHex(char[] chars, int start, int lenght) {
		return charsToHex(chars, start, lenght, ' ');
	}
}
