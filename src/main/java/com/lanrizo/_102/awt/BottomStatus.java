/*
 * Status panel with a 4-pixel top and left inset, topped by a dark line over a white line that
 * forms an engraved edge.
 */
package com.lanrizo._102.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class BottomStatus extends SmallStatus {
		public BottomStatus() {
		super(new Insets(4,4,0,0));
	}
	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = size();
		g.setColor(Color.darkGray);
		g.drawLine(0,0, d.width-1,0);
		g.setColor(Color.white);
		g.drawLine(0,1, d.width-1,1);
	}
}
