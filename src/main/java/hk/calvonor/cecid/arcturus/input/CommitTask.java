/*
 * Timer task that, once its delay ends, hands its stored key press time to the multi-tap mode's
 * sound check.
 */
package hk.calvonor.cecid.arcturus.input;

import java.util.TimerTask;

class CommitTask extends TimerTask
{
    final MultiTapMode owner;
    private final long keyTime; 

    CommitTask(final MultiTapMode owner, final long keyTime) {
        this.owner = owner;
        this.keyTime = keyTime;
    }
    
    @Override
    public void run()
    {
        owner.playKeySound(keyTime);
    }
}
