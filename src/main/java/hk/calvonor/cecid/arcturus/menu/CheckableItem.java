package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which is extended by the class checking whether if it is enabled. 
 */
public interface CheckableItem {

    /**
     *  @return true if enabled
     */
    boolean isEnabled();
}
