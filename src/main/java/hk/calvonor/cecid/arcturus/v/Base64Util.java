/*
 * Maps a standard Base64 character to its six-bit value, for example 'a' gives 26, or -1 for
 * characters outside the alphabet.
 */
package hk.calvonor.cecid.arcturus.v;

public class Base64Util {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private static final byte MASK = 0b00111111;
	
	public static int decodeChar(char base64Char) {
		int idx = ALPHABET.indexOf(base64Char);
		if (idx < 0)
			return -1;
		else
			return idx & MASK;
	}
}
