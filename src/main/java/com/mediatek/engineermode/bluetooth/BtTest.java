/*
 * Holds the settings for a Bluetooth test (mode, TX power, packet type, frequency, retry count)
 * and its result as plain fields, and declares native methods that do the actual chip work. The
 * native methods are backed by the em_bt_jni library, which the static initializer loads.
 * sendHciCommand is the only Java method that calls into native code; it forwards the command
 * array to hciCommandRun.
 */
package com.mediatek.engineermode.bluetooth;

public class BtTest {

    /**
     * Mode, packet type and frequency start at -1, and TX power and result start at 0, until their
     * setters run.
     */
    private int mode = -1;
    private int txPower = 0;
    private int packetType = -1;
    private int frequency = -1;
    private int result = 0;
    private int retryCount = 7;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public char[] sendHciCommand(char[] hciCommand) {
        // The whole array length is passed as the command length, so the array must hold exactly
        // the command bytes and nothing after them.
        return hciCommandRun(hciCommand, hciCommand.length);
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;

    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public native int doBtTest(int test);

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public native int init();

    public native int unInit();

    public native char[] hciCommandRun(char[] cmd, int len);

    public native int getChipIdInt();

    public native long getPatchLen();

    public native char[] getPatchId();

    public native int getChipId();

    public native int isBLESupport();

    public native char[] hciReadEvent();

    public native int getChipEcoNum();

    public native int relayerStart(int transport, int baudrate);

    public native int relayerExit();

    public native boolean noSigRxTestStart(int pktType, int txFreq,
                                           int pktLen, int pktCount);

    public native int[] noSigRxTestResult();

    static {
        // This runs when the class is first initialized, before any native method can be called;
        // if the library cannot be found, UnsatisfiedLinkError is thrown and the class fails to
        // load.
        System.loadLibrary("em_bt_jni");
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

}
