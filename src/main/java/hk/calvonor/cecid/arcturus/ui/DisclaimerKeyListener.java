/*
 * Reports a back-key press on the disclaimer as a decline by calling onDisclaimerDeclined on the
 * host BaseUIActivity.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * DisclaimerKeyListener implementation for the disclaimer user-interface.
 *
 */
class DisclaimerKeyListener implements DialogInterface.OnKeyListener
{
    final DisclaimerDialogFragment dialog;

    DisclaimerKeyListener(DisclaimerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            ((BaseUIActivity)this.dialog.getActivity()).onDisclaimerDeclined();
        }

        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs after the decline is reported.
        return false;
    }
}
