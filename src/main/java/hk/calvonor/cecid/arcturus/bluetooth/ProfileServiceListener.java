/*
 * Handles calls on the dynamic proxy that acts as the BluetoothProfile.ServiceListener. On
 * onServiceConnected it asks the supplied profile for its connected devices, hands the first one
 * to HeadsetDeviceFinder.foundDevice, and then closes the profile proxy. Every other callback is
 * ignored.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class ProfileServiceListener implements InvocationHandler {
	private final Method getConnectedMethod;
	private final Method closeProxyMethod;
	private final BluetoothAdapter adapter;

	ProfileServiceListener(Method getConnectedDevicesMethod, Method closeProfileProxy, BluetoothAdapter adapter) {
		this.getConnectedMethod = getConnectedDevicesMethod;
		this.closeProxyMethod = closeProfileProxy;
		this.adapter = adapter;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if("onServiceConnected".equals(method.getName())){
			try{
				// args[0] is the profile id and args[1] the BluetoothProfile, matching the
				// onServiceConnected(int, BluetoothProfile) signature.
				List<BluetoothDevice> connected = (List<BluetoothDevice>) this.getConnectedMethod.invoke(args[1]);
				Log.e("bluetooth", "called service connect!");
				if(connected.size() > 0){
					HeadsetDeviceFinder.foundDevice = connected.get(0);
					Log.e("bluetooth", "found device");
					
				}
				// The proxy is closed whether or not a device was found, after foundDevice has
				// been set.
				this.closeProxyMethod.invoke(this.adapter, args[0], args[1]);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Both ServiceListener callbacks return void, so null is the result they expect.
		return null;
	}
}
