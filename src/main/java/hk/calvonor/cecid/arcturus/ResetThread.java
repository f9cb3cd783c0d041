package hk.calvonor.cecid.arcturus;

import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;

/**
 * A thread for releasing the specified throttler.
 */
class ResetThread extends Thread {

    // The throttler to release when done
    final ThrottledRunner owner;

    /**
     * Constructs new class with the specified parameters. 
     *
     * @param owner The throttler that started this thread
     */
    ResetThread(ThrottledRunner owner) {
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        // The throttler is released only after both connection checks and the pause, so it stays
        // held for at least the sleep time.
        final MaBluetoothConnector connector = AlertManager.getInstance().getBluetoothConnector();

        // Query the connection state
        connector.isConnected();

        // Now pause for a bit (the throttler's delay)
        try {
            // This literal duplicates DELAY_MS in ThrottledRunner; change both together.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Query the connection state again
        connector.isConnected();

        // An interrupted sleep is caught above, so the release still happens.
        owner.release();
    }
}
