package hk.calvonor.cecid.arcturus;

import android.util.Log;

import hk.calvonor.cecid.arcturus.bluetooth.CommandBuilder;

/**
 * Thread to wait for bluetooth connected, then send the open-service command.
 * 
 */
class BluetoothWaitThread extends Thread {

    private static final String TAG = "ArcturusService";

    // The outer event handler
    final DeviceEventHandler handler;

    /**
     * Creates a thread bound to the given handler.
     *
     * @param handler the outer event handler
     */
    BluetoothWaitThread(DeviceEventHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        // Polls every 500 ms with no time limit, so the thread lives until the connector reports
        // connected. Interrupts are logged and polling continues.
        while (!this.handler.service.bluetoothConnector.isConnected()){
            Log.d(TAG,"ArcturusService" + "BT: Unsuccessful");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d(TAG,"ArcturusService" + "BT: " + e.toString());
            }
        }

        // The open-service command is sent once, and only after the connection is up.
        this.handler.service.bluetoothConnector.writeBytes(CommandBuilder.openService(1));
        Log.d(TAG,"ArcturusService" + "BT: Successful");
        // The thread was built without a Runnable, so super.run() returns without doing anything.
        super.run();
    }
}
