package hk.calvonor.cecid.arcturus.ui;

import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;

/**
 * Touches views, so it must run on the UI thread. Event types other than tag message and text
 * leave the view unchanged.
 */
class StatusTextUpdater
    implements Runnable
{

    StatusTextUpdater(NormalUIActivity activity, Event state)
    {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run()
    {
        if(state.getType() == Event.TYPE_TAG)
        {
            activity.messageView.clearFocus();
            // The text is the message, a blank line, the details, then a trailing blank line.
            String s = TagMessageStorer.buildMessage() + "\n\n" + TagMessageStorer.buildDetails() + "\n\n";
            activity.messageView.setText(s);
        } else
        if(state.getType() == Event.TYPE_UPDATE)
            activity.messageView.setText(state.getData());
    }

    final NormalUIActivity activity;
    private final Event state;
}
