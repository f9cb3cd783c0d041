package hk.calvonor.cecid.arcturus.ui;

import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.events.EventListener;

/**
 * UiThreadListener passes events on to the UI thread of the
 * {@link ArcturusUIActivity}.
 *
 */
class UiThreadListener implements EventListener
{
    final ArcturusUIActivity activity;
    
    UiThreadListener(ArcturusUIActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onEvent(Event event)
    {
    	// Each event is wrapped so it is handled on the activity's UI thread rather than the
    	// caller's.
    	activity.runOnUiThread(new UiThreadRunnable(this, event));
    }
}
