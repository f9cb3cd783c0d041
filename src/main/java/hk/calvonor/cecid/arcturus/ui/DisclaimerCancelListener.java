/*
 * Handles the disclaimer's cancel button by calling onDisclaimerDeclined on the host activity,
 * which must be a BaseUIActivity. Nothing is written to preferences, so the accepted flag keeps
 * whatever value it had.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.DialogInterface;

/**
 * DisclaimerCancelListener implementation for the disclaimer user-interface.
 *
 */
class DisclaimerCancelListener implements DialogInterface.OnClickListener
{
    final DisclaimerDialogFragment dialog;

    DisclaimerCancelListener(DisclaimerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((BaseUIActivity)this.dialog.getActivity()).onDisclaimerDeclined();
    }
}
