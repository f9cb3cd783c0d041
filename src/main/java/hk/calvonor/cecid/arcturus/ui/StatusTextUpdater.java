/*
 * Runnable that refreshes a NormalUIActivity's message view from one event. A tag event shows the
 * message and details built by TagMessageStorer, each followed by a blank line. An update event
 * shows the event's data, and any other type leaves the view unchanged. Because it changes a view,
 * it must run on the UI thread.
 */
package hk.calvonor.cecid.arcturus.ui;

import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;

class StatusTextUpdater
    implements Runnable
{

    StatusTextUpdater(NormalUIActivity activity, Event event)
    {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run()
    {
        if(event.getType() == Event.TYPE_TAG)
        {
            activity.messageView.clearFocus();
            String s = TagMessageStorer.buildMessage() + "\n\n" + TagMessageStorer.buildDetails() + "\n\n";
            activity.messageView.setText(s);
        } else
        if(event.getType() == Event.TYPE_UPDATE)
            activity.messageView.setText(event.getData());
    }

    final NormalUIActivity activity;
    private final Event event;
}
