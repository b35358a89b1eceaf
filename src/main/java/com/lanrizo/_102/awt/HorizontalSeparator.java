/*
 * Draws a two-pixel vertical groove: a darker shade of the background at x=1 and a brighter shade
 * at x=2. It always asks for a fixed 4x4 size.
 */
package com.lanrizo._102.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

class HorizontalSeparator extends Canvas {

	public void paint(Graphics g) {
		Dimension d = size();
		g.setColor(getBackground().darker());
		g.drawLine(1, 1, 1, d.height-2);
		g.setColor(getBackground().brighter());
		g.drawLine(2, 1, 2, d.height-2);
	}
	public Dimension minimumSize() {
		return new Dimension(4, 4);
	}
	public Dimension preferredSize() {
		return new Dimension(4, 4);
	}
}
