/*
 * Handles the disclaimer's accept button. It stores acceptance in the default shared preferences,
 * then tells the host activity, which must be a BaseUIActivity for the cast to succeed.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * DisclaimerAcceptListener implementation for the disclaimer user-interface.
 *
 */
class DisclaimerAcceptListener implements DialogInterface.OnClickListener
{
    final DisclaimerDialogFragment dialog;

    DisclaimerAcceptListener(DisclaimerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // commit() writes synchronously, so the DisclaimerAccepted flag is already stored when
        // onDisclaimerAccepted runs and reads preferences.
        PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity()).edit().putBoolean(DisclaimerDialogFragment.DISCLAIMER_ACCEPTED, true).commit();
        ((BaseUIActivity)this.dialog.getActivity()).onDisclaimerAccepted();
    }
}
