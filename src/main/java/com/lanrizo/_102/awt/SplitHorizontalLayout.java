/*
 * Stacks three slots, "Top", "Center" and "Bottom", down the parent. The top slot gets
 * percentBorder percent of the inner height. A borderSize strip follows it and serves as the drag
 * handle. The centre slot gets exactly its minimum height, and the bottom slot takes what is left.
 * layoutContainer stores the handle's pixel offset in pixelBorder, which paintBorderLine reads, so
 * painting relies on a prior layout. setBorderLine turns a mouse y into a new percentage.
 */
package com.lanrizo._102.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

class SplitHorizontalLayout extends SplitLayout {

	public static final int	TOP = 	0;
	public static final int	CENTER = 1;
	public static final int	BOTTOM= 2;

	public SplitHorizontalLayout(SplitPanel p, int percentborder) {
		super(p, percentborder);
	}

	public void addLayoutComponent(String name, Component comp) {
		// A null component becomes a dummy, so every slot keeps a component that size queries can
		// call.
		if (comp == null) comp = new dummy();
		// Names other than the three slot names are ignored.
		if (name.equals("Top")) {
			components[0] = comp;
		} else if (name.equals("Center")) {
			components[1] = comp;
		} else if (name.equals("Bottom")) {
			components[2] = comp;
		}
	}

	public void setBorderLine(int border) {
		Dimension d = Parent.size();
		Insets insets = Parent.insets();
		// The lowest allowed handle position is the full height minus the centre's minimum height
		// and the strip.
		int height = d.height-components[1].minimumSize().height-borderSize;
		// A position past that limit, or at or above the top inset, leaves the old percentage
		// unchanged.
		if (border > height || border <= insets.top) return;
		// Divides by the full panel height, insets included, and truncates. For example, y=150 in
		// a 600-high panel gives 25.
		percentBorder = border*100/d.height;
	}

	/**
	 * A component found in no slot changes nothing.
	 */
	public void removeLayoutComponent(Component comp) {
		// Placeholders are never removed. A removed component is replaced with a new dummy so its
		// slot stays filled.
		if (comp instanceof dummy) return;
		if (components[0] == comp) components[0] = new dummy();
		else if (components[1] == comp) components[1] = new dummy();
		else if (components[2] == comp) components[2] = new dummy();
	}

	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = new Dimension(0,0);
		Dimension d1 = components[0].preferredSize();
		Dimension d2 = components[1].preferredSize();
		Dimension d3 = components[2].preferredSize();
		Insets insets = Parent.insets();
		// Heights add up along the stacking axis with the strip, and the width is the widest of
		// the three slots.
		d.height = d1.height+borderSize+d2.height+d3.height
			+ insets.top + insets.bottom;
		int max = d1.width>d3.width? d1.width: d3.width;
		max = max>d2.width? max: d2.width;
		d.width = insets.left + insets.right + max;
		return d;
	}

	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = new Dimension(0,0);
		Dimension d1 = components[0].minimumSize();
		Dimension d2 = components[1].minimumSize();
		Dimension d3 = components[2].minimumSize();
		Insets insets = Parent.insets();
		d.height = d1.height+borderSize+d2.height+d3.height
			+ insets.top + insets.bottom;
		int max = d1.width>d3.width? d1.width: d3.width;
		max = max>d2.width? max: d2.width;
		d.width = insets.left + insets.right + max;
		return d;
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.insets();
		int width = parent.size().width - (insets.left+insets.right);
		int height = parent.size().height -	(insets.top+insets.bottom);
		int h = components[1].minimumSize().height;
		// For example, an inner height of 400 at 20 percent gives 80. Top then covers 80 pixels,
		// and the centre starts 86 below the top inset.
		pixelBorder = (height*percentBorder)/100;
		components[0].reshape(insets.left, insets.top, width, pixelBorder);
		components[1].reshape(insets.left, insets.top+pixelBorder+borderSize, width, h);
		// Bottom gets the remaining height after the top, the strip and the centre's minimum.
		components[2].reshape(insets.left, insets.top+pixelBorder+borderSize+h,
				width, height-pixelBorder-borderSize-h);
	}

	public void paintBorderLine(Graphics g) {
		int y = pixelBorder;
		Dimension d = Parent.size();
		Insets insets = Parent.insets();

		g.setColor(Color.lightGray);
		// Fills the 6-pixel strip in light grey. Two lines at offsets 2 and 3 inside it form the
		// groove.
		g.fillRect(insets.left, insets.top+y, d.width, borderSize);
		// The two colours swap while isDragged is set, so the groove looks raised instead of
		// sunken.
		g.setColor(Parent.isDragged? Color.white: Color.black);
		g.drawLine(insets.left+2, insets.top+y+2, insets.left+d.width-2, insets.top+y+2);
		g.setColor(Parent.isDragged? Color.black: Color.white);
		g.drawLine(insets.left+2, insets.top+y+3, insets.left+d.width-2, insets.top+y+3);
	}
}
