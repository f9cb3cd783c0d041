/*
 * Stand-in for RootTools' RootDeniedException (RootTools is a root shell library; see
 * com.stericson.RootTools.RootTools). Here it is what the stand-in throws whenever a root shell is
 * asked for, since none can be had.
 */
package com.stericson.RootTools.exceptions;

public class RootDeniedException extends Exception {

	private static final long serialVersionUID = 1L;

	public RootDeniedException(String message) {
		super(message);
	}
}
