package hk.calvonor.cecid.arcturus.events;

/**
 * Receives every event; implementors decide which types to act on.
 */
public interface EventListener2 {
    public void onEvent(Event event);
}
