/*
 * Marker interface with no members; the parsers return their results typed as it.
 */
package hk.calvonor.cecid.arcturus.ble;

public interface Packet {
}
