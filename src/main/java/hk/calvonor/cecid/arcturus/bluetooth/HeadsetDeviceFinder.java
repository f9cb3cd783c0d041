/*
 * Finds a currently connected headset through the HEADSET Bluetooth profile, resolving
 * BluetoothProfile, its ServiceListener and the adapter's proxy methods by reflection at run time.
 * findHeadsetDevice requests a profile proxy and passes a dynamic-proxy listener. The platform
 * calls that listener back asynchronously, and it writes the first connected device into the
 * shared static foundDevice. The caller polls that field for a bounded wait and returns whatever
 * it then holds.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HeadsetDeviceFinder {
	/**
	 * Number of 500 ms sleeps, giving the callback about one second before null is returned.
	 */
	private static final int MAX_ATTEMPTS = 2;



	/**
	 * Set from ProfileServiceListener's callback; each call clears it first, so that a headset
	 * connected since the last call is found.
	 */
	static BluetoothDevice foundDevice = null;

	/**
	 * Static and synchronized, so concurrent lookups are serialized and cannot clear each other's
	 * foundDevice while one of them is waiting.
	 */
	public static synchronized BluetoothDevice findHeadsetDevice(BluetoothAdapter adapter, Context context) {
		BluetoothDevice device = null;
		 foundDevice = null;
		 try {
		     // Any reflection or invocation failure is logged, and null is returned.
		     final Class<?> profileClass = Class.forName("android.bluetooth.BluetoothProfile");

		     // this will give you the BluetoothProfile's HEADSET value
		     final int headset = profileClass.getField("HEADSET").getInt(null);
		     final Class<?> serviceListenerClass = Class.forName("android.bluetooth.BluetoothProfile$ServiceListener");
		     final Method getProfileProxy = adapter.getClass().getMethod("getProfileProxy",
		                   Context.class, serviceListenerClass, int.class);

		     final Method closeProfileProxy = adapter.getClass().getMethod("closeProfileProxy", int.class, profileClass);

		     // Resolved on BluetoothProfile and invoked later by the handler on the profile object
		     // that the callback supplies.
		     final Method getConnectedDevicesMethod = profileClass.getMethod("getConnectedDevices");

		   
		     // the proxy stores the first connected headset device in foundDevice
		     getProfileProxy.invoke(adapter, context, Proxy.newProxyInstance(serviceListenerClass.getClassLoader(), new Class<?>[]{serviceListenerClass}, new ProfileServiceListener(getConnectedDevicesMethod, closeProfileProxy, adapter)), headset);

		     // Exits early once the callback has set foundDevice; otherwise it sleeps twice for
		     // 500 ms each. An interrupt is printed and the loop goes on.
		     for(int i = 0; foundDevice == null && i < MAX_ATTEMPTS; i++){
		    	 try{
		    	 Thread.sleep(500);
		    	 Log.e("bluetooth", "bluetooth sleep");
		    	 }catch(InterruptedException e){
		    		 e.printStackTrace();
		    	 }
		    	 
		     }
		     if(foundDevice != null){
		    	 Log.e("bluetooth", "return device " + foundDevice.getName());
		     }
		     // A callback that arrives after the wait still sets foundDevice, but this call has
		     // already returned null.
		     device = foundDevice;
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		 } catch (IllegalArgumentException e) {
		     e.printStackTrace();
		 } catch (SecurityException e) {
		     e.printStackTrace();
		 } catch (IllegalAccessException e) {
		     e.printStackTrace();
		 } catch (NoSuchFieldException e) {
		     e.printStackTrace();
		 } catch (NoSuchMethodException e) {
		     e.printStackTrace();
		 } catch (InvocationTargetException e) {
		     e.printStackTrace();
		 }
		 
		 
		 // Null if no headset is connected, if the callback came too late, or if any reflective
		 // step failed.
		 return device;
	}

}
