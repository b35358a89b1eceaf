/*
 * Places three slots, "Left", "Center" and "Right", across the parent. The left slot gets
 * percentBorder percent of the inner width. A borderSize strip follows it as the drag handle. The
 * centre slot gets exactly its minimum width, and the right slot takes the rest. layoutContainer
 * stores the handle's offset in pixelBorder for paintBorderLine, so the strip is painted where the
 * last layout put it. setBorderLine turns a mouse x into a new percentage.
 */
package com.lanrizo._102.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

class SplitVerticalLayout extends SplitLayout {

	public static final int	LEFT = 	0;
	public static final int	CENTER = 1;
	public static final int	RIGHT = 2;

	public SplitVerticalLayout(SplitPanel Parent, int percentborder) {
		super(Parent, percentborder);
	}
	
	public void addLayoutComponent(String name, Component comp) {
		// A null component is replaced by a dummy, keeping every slot filled for later size and
		// reshape calls.
		if (comp == null) comp = new dummy();
		// Any name other than the three slot names is ignored.
		if (name.equals("Left")) {
			components[0] = comp;
		} else if (name.equals("Center")) {
			components[1] = comp;			
		} else if (name.equals("Right")) {
			components[2] = comp;
		}
	}

	public void setBorderLine(int border) {
		Dimension d = Parent.size();
		Insets insets = Parent.insets();
		// The rightmost allowed position is the full width minus the centre's minimum width and
		// the strip.
		int width = d.width-components[1].minimumSize().width-borderSize;
		// Positions past that limit, or at or left of the left inset, keep the current percentage.
		if (border > width || border <= insets.left) return;
		// Uses the full panel width, insets included, and truncates. For example, x=200 in an
		// 800-wide panel gives 25.
		percentBorder = border*100/d.width;
	}

	/**
	 * A component found in no slot changes nothing.
	 */
	public void removeLayoutComponent(Component comp) {
		// Placeholders are left as they are. A removed component is swapped for a fresh dummy so
		// no slot is empty.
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
		// Widths add up along the row together with the strip. The height is the tallest slot plus
		// the vertical insets.
		d.width = d1.width+borderSize+d2.width+d3.width
			+ insets.left + insets.right;
		int max = d1.height>d3.height? d1.height: d3.height;
		max = max>d2.height? max: d2.height;		
		d.height = insets.top + insets.bottom + max;
		return d;
	}
		
	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = new Dimension(0,0);
		Dimension d1 = components[0].minimumSize();
		Dimension d2 = components[1].minimumSize();
		Dimension d3 = components[2].minimumSize();		
		Insets insets = Parent.insets();
		d.width = d1.width+borderSize+d2.width+d3.width
			+ insets.left + insets.right;
		int max = d1.height>d3.height? d1.height: d3.height;
		max = max>d2.height? max: d2.height;		
		d.height = insets.top + insets.bottom + max;
		return d;
	}
	
	public void layoutContainer(Container parent) {
		Insets insets = parent.insets();
		int width = parent.size().width - (insets.left+insets.right);
		int height = parent.size().height - (insets.top+insets.bottom);
		int w = components[1].minimumSize().width;
		// For example, an inner width of 500 at 20 percent gives 100. The centre then starts at
		// 100+6=106 from the left inset.
		pixelBorder = (width*percentBorder)/100;
		components[0].reshape(insets.left, insets.top, pixelBorder, height);
		components[1].reshape(insets.left+pixelBorder+borderSize, insets.top, w, height);
		// The right slot takes whatever width remains after the left slot, the strip and the
		// centre's minimum.
		components[2].reshape(insets.left+pixelBorder+borderSize+w, insets.top,
				width-pixelBorder-borderSize-w, height);
	}

	public void paintBorderLine(Graphics g) {
		int x = pixelBorder;
		Dimension d = Parent.size();
		Insets insets = Parent.insets();
		
		g.setColor(Color.lightGray);
		// Paints the 6-pixel strip light grey. The vertical lines at offsets 2 and 3 make the
		// groove.
		g.fillRect(insets.left+x, insets.top, borderSize, d.height);
		// Colours invert while isDragged is set, flipping the groove from sunken to raised.
		g.setColor(Parent.isDragged? Color.white: Color.black);
		g.drawLine(insets.left+x+2, insets.top+2, insets.left+x+2, insets.top+d.height-2);
		g.setColor(Parent.isDragged? Color.black: Color.white);
		g.drawLine(insets.left+x+3, insets.top+2, insets.left+x+3, insets.top+d.height-2);
	}
}
