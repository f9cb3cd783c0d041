/*
 * Stand-in for RootTools' CommandCapture (RootTools is a root shell library; see
 * com.stericson.RootTools.RootTools): a shell command with an id, as the app builds it for
 * "chmod 666 /dev/stpbt". No shell here runs a command, so it never starts and waiting for it ends
 * at once.
 */
package com.stericson.RootTools.execution;

public class CommandCapture {

	private final int id;
	private final String[] command;

	public CommandCapture(int id, String... command) {
		this.id = id;
		this.command = command;
	}

	/**
	 * Waits up to timeout ms for the command to finish. Nothing here ever runs it, so there is
	 * nothing to wait for; only an interrupt of the calling thread is reported.
	 */
	public void waitForFinish(int timeout) throws InterruptedException {
		// Returns at once; RootTools blocks until the command ends or the timeout passes.
		if (Thread.interrupted()) {
			throw new InterruptedException("Interrupted while waiting for command " + id + ": " + java.util.Arrays.toString(command));
		}
	}
}
