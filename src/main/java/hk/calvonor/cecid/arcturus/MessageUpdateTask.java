package hk.calvonor.cecid.arcturus;

import android.util.Log;

import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;

/**
 * Runs on the UI thread. Only TYPE_TAG and TYPE_UPDATE events change the display; any other type
 * is ignored.
 */
class MessageUpdateTask implements Runnable{

	final ActivityMessageListener owner;

	private final Event message;

	MessageUpdateTask(ActivityMessageListener owner,Event message) {
		this.owner = owner;
		this.message = message;
	}
	@Override
	public void run() {
		if (message.getType() == Event.TYPE_TAG) {
			owner.activity.messageDisplay.clearFocus();
			String msgToDisplay = TagMessageStorer.buildMessage();
			msgToDisplay += " \n";
			msgToDisplay += TagMessageStorer.buildDetails();

			// Keep the display from growing without bound
			String tempDisplayText = owner.activity.messageDisplay.getText().toString();
			// Past 1000 characters only the first 500 of the old text are kept. New text is
			// prepended, so the newest stays on top. For example, 1200 old characters shrink to
			// 500 before the new message is added.
			if (tempDisplayText.length() > 1000) {
				tempDisplayText = tempDisplayText.substring(0, 500);
			}
			owner.activity.messageDisplay.setText(msgToDisplay + tempDisplayText);
			Log.d("ARCTURUSSERVICECONTROLACTIVITY", "ARCTURUSSERVICECONTROLACTIVITY " + AppData.getInstance().getLastMessage());
			// The stored last message is reset once it has been logged.
			AppData.getInstance().setLastMessage("");
		} else if (message.getType() == Event.TYPE_UPDATE) {
			// Set the focus to a dummy textview, so that when any gestures like tap
			// is detected, this message text will not be interfered.
			owner.activity.dummyTextView.requestFocus();

			// Set the message display to contain the info on the device or others
			owner.activity.messageDisplay.setText(message.getData());
			owner.activity.messageDisplay.requestFocus();
		}

	}

}
