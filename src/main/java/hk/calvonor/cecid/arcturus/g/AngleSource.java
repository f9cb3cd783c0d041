/*
 * Interface for anything that returns an angle for a given tag id.
 */
package hk.calvonor.cecid.arcturus.g;

public interface AngleSource {
	int readAngle(byte[] tagId);
}
