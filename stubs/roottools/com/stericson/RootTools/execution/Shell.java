/*
 * Stand-in for RootTools' Shell (RootTools is a root shell library; see
 * com.stericson.RootTools.RootTools). Only the type and the one call the app makes on it: the
 * stand-in never hands out a shell (RootTools.getShell reports root denied), so nothing implements it.
 */
package com.stericson.RootTools.execution;

import java.io.IOException;

/**
 * An interface here; in RootTools, Shell is a class.
 */
public interface Shell {

	/** Queues the command in the shell and gives it back, so the caller can wait for it. */
	CommandCapture add(CommandCapture command) throws IOException;
}
