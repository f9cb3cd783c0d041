/*
 * Pairs each vendor constant with a fully qualified class name and an optional profile class;
 * Android, Samsung and Mtk carry a profile class, getProfileClass returns null for the rest, and
 * None also has an empty class name.
 */
package hk.calvonor.cecid.arcturus.ble;

import hk.calvonor.cecid.arcturus.reader.scan.AndroidGattProfile;
import hk.calvonor.cecid.arcturus.reader.scan.MtkTestProfile;
import hk.calvonor.cecid.arcturus.reader.scan.SamsungGattProfile;

public enum BluetoothVendor {

    Android("android.bluetooth.BluetoothGatt", AndroidGattProfile.class),
    Samsung("com.samsung.bluetoothle.BluetoothLEClientProfile",
        SamsungGattProfile.class),
    Motorola("android.server.BluetoothGattService", null),
    Broadcom("com.broadcom.bt.le.api.BleAdapter", null),
    Csr("com.csr.bluetooth.BluetoothExt", null),
    Htc("com.htc.android.bluetooth.le", null),
    Mtk("com.mediatek.engineermode.bluetooth.BtTest", MtkTestProfile.class),
    None("", null);

    /**
     * The stack class is kept only as a name string, so that class need not be present for this
     * enum to load.
     */
    private final String stackClassName;

    private final Class profileClass;

    private BluetoothVendor(String stackClassName, Class profileClass)
    {
        this.stackClassName = stackClassName;
        this.profileClass = profileClass;
    }

    public String getStackClassName()
    {
        return stackClassName;
    }

    public Class getProfileClass()
    {
        return this.profileClass;
    }
}
