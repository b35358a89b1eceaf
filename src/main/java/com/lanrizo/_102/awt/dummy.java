/*
 * An empty Canvas subclass whose constructor adds no behaviour.
 */
package com.lanrizo._102.awt;

class dummy extends java.awt.Canvas {

	public dummy() {
	}
}
