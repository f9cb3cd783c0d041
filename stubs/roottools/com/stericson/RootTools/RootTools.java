/*
 * Stand-in for RootTools (com.stericson.RootTools), a library that runs shell commands as root on a
 * rooted Android phone. The app calls it only from hci/ble/BleAdapter and AsyncBleAdapter, to run
 * "chmod 666 /dev/stpbt" (MediaTek's Bluetooth device node) before it talks HCI to the chip.
 * A root shell is a device job that cannot be had here: this stand-in has only the members those
 * two files call, and asking it for a root shell reports that root is denied, which the callers
 * pass on as they would on an unrooted phone.
 */
package com.stericson.RootTools;

import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RootTools {

	private RootTools() {
	}

	/**
	 * Opens a shell, as root when root is true (the only way the app asks). There is no su here,
	 * so this stand-in always refuses with RootDeniedException.
	 */
	public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
		// Always throws, unlike RootTools, which opens an su shell on a rooted phone.
		throw new RootDeniedException("No root shell: the RootTools stand-in runs no command (root=" + root + ")");
	}
}
