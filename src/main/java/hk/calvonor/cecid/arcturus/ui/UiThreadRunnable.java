/*
 * Carries one Event onto the UI thread. run compares the event's type with Event.TYPE_TAG, and the
 * listener field keeps the UiThreadListener that queued it.
 */
package hk.calvonor.cecid.arcturus.ui;

import hk.calvonor.cecid.arcturus.events.Event;

/**
 * UiThreadRunnable handles an event on the UI thread.
 *
 */
class UiThreadRunnable implements Runnable
{
    final UiThreadListener listener;

    private final Event event;
    
    UiThreadRunnable(UiThreadListener listener, Event event)
    {
        this.listener = listener;
        this.event=event;
    }
    
    @Override
    public void run()
    {
    	if(event.getType()==Event.TYPE_TAG)
    	{
    	}
    }
}
