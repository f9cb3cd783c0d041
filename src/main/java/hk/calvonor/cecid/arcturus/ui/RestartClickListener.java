/*
 * Positive-button handler of the restart dialog. It starts MainActivity marked with
 * SWITCHING_EXTRA, the flag BaseActivity.onCreate reads to skip starting the service, then
 * finishes the activity that showed the dialog.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.DialogInterface;
import android.content.Intent;

class RestartClickListener
    implements android.content.DialogInterface.OnClickListener
{

    RestartClickListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(BaseActivity.SWITCHING_EXTRA, true);
        activity.startActivity(intent);
        activity.finish();
    }

    final BaseActivity activity;
}
