package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

/**
 * A class, which extends {@link ConfirmMenuItem}
 * with {@link #getConfirmationMessage()} customised. 
 */
public class UnsavedChangesMenuItem extends ConfirmMenuItem {

    /**
     * @see ConfirmMenuItem#getConfirmationMessage()
     */
    @Override
    public String getConfirmationMessage() {
        // Looked up on every call from the current application context.
        return ArcturusApp.getContext().getString(R.string.modified_not_save_confirmation);
    }

}
