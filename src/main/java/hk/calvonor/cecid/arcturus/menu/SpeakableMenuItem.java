package hk.calvonor.cecid.arcturus.menu;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;

/**
 * When a menu item is speaking, it will use this complementary action which is {@link #getAlternate()}
 *
 */
public abstract class SpeakableMenuItem extends ActionResult {

    private boolean speaking = false;

    /**
     * It will handle what is actually done with the event.
     * @param event on the {@link KeyEvent2}.
     */
    @Override
    public ActionResult handleKey(KeyEvent2 event) {
        ActionResult nextItem = this;
        // handle the events here
        int keyCode = event.getKeyCode();
        int eventCode = event.getAction();
        // Two states. Key 23 or 24 with event code 0 starts speaking. While speaking, 22 sets this
        // item as the result, 24 switches to getAlternate(), and anything else repeats the label.
        if (speaking) {
            if (keyCode == 22
                    && eventCode == 0) {
                speaking = false;
                announceItem(this);
            } else if (keyCode == 24
                    && eventCode == 0) {
                speaking = false;
                nextItem = getAlternate();
            } else {
                announce();
            }
        } else {
            if ((keyCode == 24 || keyCode == 23)
                    && eventCode == 0) {
                speaking = true;
                announce();
            } else {
                // Events not used by the speaking logic fall through to ActionResult.
                nextItem = super.handleKey(event);
            }
        }
        return nextItem;
    }

    /**
     * Speak the label of this menu item.
     */
    protected void announce() {
        String label = getLabel();
        AlertManager.getInstance().getSpeech().speak(label,
                TextToSpeech.QUEUE_FLUSH, null);
    }


    /** Return the text label for this menu item.
     * @return the label for this item
     */
    public abstract String getLabel();

    /**
     * Return the alternate action result for this menu item.
     * @return the alternate action result.
     */
    public abstract ActionResult getAlternate();

}
