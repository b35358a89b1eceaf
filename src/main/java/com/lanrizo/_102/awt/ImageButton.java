/*
 * Panel that shows an image centred inside a bevel drawn from the foreground colour. The bevel is
 * raised at rest and sunken while pressed, and a pressed image shifts one pixel down and right.
 * With Border on, the bevel is always drawn. With Border off, it is drawn only when showMouseOver
 * is set and the pointer is over the button. Mouse down posts an ACTION_EVENT. Exit or up clears
 * both states. The insets follow the two flags and feed preferredSize.
 */
package com.lanrizo._102.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

public class ImageButton extends Panel {
	Image image;
	boolean Border = true;
	boolean showMouseOver = false;
	/**
	 * Starts at 3 to match Border being on by default. It drops to 1 only when both Border and
	 * showMouseOver are off.
	 */
	Insets insets = new Insets(3,3,3,3);
	boolean pressed=false;
	boolean mouseOver=false;
	
	public ImageButton(Image i) {
		image = i;
		setForeground(Color.gray);
	}
	public void paint(Graphics g) {
		Dimension d = size();
		// The image size is read with this panel as observer, so the values are -1 until the image
		// size is known.
		Dimension im = new Dimension(image.getWidth(this), image.getHeight(this));
		if (Border) {
			g.setColor(pressed?
				getForeground().darker() : getForeground().brighter().brighter());
			g.drawLine(0,0, d.width-1,0);
			g.drawLine(0,0, 0,d.height-1);
			g.setColor(pressed?
				getForeground().brighter().brighter() : getForeground().darker());
			g.drawLine(d.width-1,0, d.width-1,d.height-1);
			g.drawLine(0,d.height-1, d.width-1,d.height-1);
		} else if (showMouseOver && mouseOver) {
			g.setColor(pressed?
				getForeground().darker() : getForeground().brighter().brighter());
			g.drawLine(0,0, d.width-1,0);
			g.drawLine(0,0, 0,d.height-1);
			g.setColor(pressed?
				getForeground().brighter().brighter() : getForeground().darker());
			g.drawLine(d.width-1,0, d.width-1,d.height-1);
			g.drawLine(0,d.height-1, d.width-1,d.height-1);
		}
		// Centres the image. For example, a 30-wide panel with a 24-wide image gives
		// x=(30-24)/2=3, or 4 while pressed.
		g.drawImage(image,
			(d.width-im.width)/2+(pressed?1:0),
			(d.height-im.height)/2+(pressed?1:0), this);
	}
	public void setBorder(boolean b) {
		Border = b;
		if (!b && !showMouseOver) insets = new Insets(1,1,1,1);
		else insets = new Insets(3,3,3,3);
	}
	public Dimension minimumSize() {
		return preferredSize();
	}
	public Dimension preferredSize() {
		return new Dimension(image.getWidth(this)+insets.left+insets.right,
			image.getHeight(this)+insets.top+insets.bottom);
	}
	public void setShowMouseOver(boolean b) {
		showMouseOver = b;
		if (!Border && !showMouseOver) insets = new Insets(1,1,1,1);
		else insets = new Insets(3,3,3,3);
	}

	public Insets insets() {
		return insets;
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.MOUSE_DOWN) {
			pressed = true;
			// The action fires on press rather than on release, so no MOUSE_UP is needed to
			// trigger it.
			postEvent(new Event(this, Event.ACTION_EVENT, this));
			repaint();
			return true;
		} else if (e.id == Event.MOUSE_ENTER) {
			mouseOver = true;
			repaint();
			// Returns false so the enter event still reaches handlers further up.
			return false;
		} else if (e.id == Event.MOUSE_MOVE) {
			mouseOver = true;
			repaint();
			return true;
		} else if (e.id == Event.MOUSE_EXIT || e.id == Event.MOUSE_UP) {
			mouseOver = false;
			pressed = false;
			repaint();
			return false;
		}
		return super.handleEvent(e);
	}
}
