/*
 * Draws a dark-over-light etched line that a vertical Toolbar stretches across its width to
 * separate groups.
 */
package com.lanrizo._102.awt;

// separator line used in a vertical Toolbar

class VerticalSeparator extends java.awt.Canvas {
	public void paint( java.awt.Graphics g) {
		java.awt.Dimension d = size();
		g.setColor( getBackground().darker());
		// Inset one pixel on each side, so at the default 4-pixel width the line is two pixels
		// long.
		g.drawLine( 1, 1, d.width - 2, 1);
		g.setColor( getBackground().brighter());
		g.drawLine( 1, 2, d.width - 2, 2);
	}

	public java.awt.Dimension minimumSize() {
		return( new java.awt.Dimension( 4, 4));
	}

	public java.awt.Dimension preferredSize() {
		return( new java.awt.Dimension( 4, 4));
	}
}
