package com.lanrizo.io;

import java.io.OutputStream;

/**
 * An output stream that discards everything written to it.
 */
public class NULStream extends OutputStream {
	public void write(int b) {
	}
}
