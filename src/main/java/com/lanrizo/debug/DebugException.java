/*
 * Unchecked exception that Debug.assert_ throws when exception mode is on.
 */
package com.lanrizo.debug;

public class DebugException extends RuntimeException {
	public DebugException(String s){
		super(s);
	}
}
