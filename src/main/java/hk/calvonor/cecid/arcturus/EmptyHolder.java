/*
 * Declares an empty final class with no members or behavior.
 */
package hk.calvonor.cecid.arcturus;

public final class EmptyHolder {
}
