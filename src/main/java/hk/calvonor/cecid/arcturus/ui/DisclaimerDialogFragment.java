/*
 * Shows the disclaimer as an AlertDialog built from string resources. The positive button is wired
 * to DisclaimerAcceptListener, the negative button to DisclaimerCancelListener, and the back key
 * to DisclaimerKeyListener. Each listener casts the host activity to BaseUIActivity.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.calvonor.cecid.arcturus.R;

/**
 * DisclaimerDialogFragment displays the legal disclaimer to the user,
 * who can accept or refuse it.
 * 
 *
 */
public class DisclaimerDialogFragment extends DialogFragment
{
    /**
     * Shared-preferences key that DisclaimerAcceptListener sets to true on acceptance.
     */
    public final static String DISCLAIMER_ACCEPTED="DisclaimerAccepted";
    
    public static DisclaimerDialogFragment newInstance(String title)
    {
        return new DisclaimerDialogFragment();
    }
     
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.disclaimer))
                    .setMessage(getString(R.string.disclaimer_content))
                    .setPositiveButton(getString(R.string.disclaimer_accept), new DisclaimerAcceptListener(this))
                    .setNegativeButton(getString(R.string.disclaimer_cancel), new DisclaimerCancelListener(this))
                    .create();
    }

    /**
     * DialogFragment calls onCreateDialog before onCreateView, so getDialog() already returns the
     * AlertDialog here and the key listener can be attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().setOnKeyListener(new DisclaimerKeyListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
