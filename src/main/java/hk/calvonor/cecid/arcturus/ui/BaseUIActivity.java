/*
 * Gives the switchable UIs their two disclaimer responses. Accepting announces the activity title
 * to accessibility services; declining stops ArcturusService and finishes the activity.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.Intent;

import hk.calvonor.cecid.arcturus.ArcturusService;

/**
 * Base of the four switchable UIs that answers the disclaimer dialog. The acceptance itself is
 * stored by DisclaimerAcceptListener before onDisclaimerAccepted is called.
 */
public abstract class BaseUIActivity extends BaseActivity {

    /**
     * Once the disclaimer is gone, a screen reader is told which UI is open.
     */
    public void onDisclaimerAccepted()
    {
        // The title is sent as an accessibility announcement from the window's root view.
        getWindow().getDecorView().announceForAccessibility(getTitle());
    }

    /**
     * Declining stops the service that onCreate started and closes the UI.
     */
    public void onDisclaimerDeclined()
    {
        stopService(new Intent(this, ArcturusService.class));
        finish();
    }
}
