/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored activity is
 * not read.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.DialogInterface;

class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissClickListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final BaseActivity activity;
}
