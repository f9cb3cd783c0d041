package hk.calvonor.cecid.arcturus.location;

import java.util.List;

/**
 * Tag Updater
 *
 */
public interface TagUpdateHandler {
    /**
     * A way to know about the detected Tags, so the Tag handler can manipulate
     * them correspondingly
     *
     * @param tags a list of Tags that is detected
     * @return whether the tags were handled
     */
    public boolean handleTags(List tags);
}
