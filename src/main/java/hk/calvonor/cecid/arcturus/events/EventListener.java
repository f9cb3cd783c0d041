/*
 * One callback through which every event reaches a listener.
 */
package hk.calvonor.cecid.arcturus.events;

/**
 * Receives every event; implementors decide which types to act on.
 */
public interface EventListener {
    public void onEvent(Event event);
}
