package hk.calvonor.cecid.arcturus.location;

import java.util.List;

/**
 * Detects Changes from a Tag
 *
 */
public interface TagChangeListener {

    /**
     * A method giving information about the change of the state
     * @param added the tags that are newly found
     * @param removed the tags that are expired
     * @param changed the tags whose signal has changed
     * @param oldSignals the previous signals of the changed tags
     * @return whether the change was handled
     */
    public boolean onTagsChanged(List added, List removed, List changed, List oldSignals);

}
