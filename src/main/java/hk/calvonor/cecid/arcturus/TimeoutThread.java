/*
 * Sleeps for the controller's timeout, then calls onTimeout. An interrupt only shortens the sleep,
 * so onTimeout still runs, just early.
 */
package hk.calvonor.cecid.arcturus;

class TimeoutThread extends Thread {

    final TimedCallController controller;

    TimeoutThread(TimedCallController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            sleep(controller.timeoutMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        controller.onTimeout();
    }
}
