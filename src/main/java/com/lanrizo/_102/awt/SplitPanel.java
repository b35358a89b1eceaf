/*
 * Panel that installs a horizontal or vertical SplitLayout and lets the mouse move the divider.
 * Only events aimed at the panel itself, not at a child, are handled. A drag passes y or x to
 * setBorderLine and lays out again. Enter and exit toggle isDragged, which swaps the divider's
 * shading. paint draws the divider before the children.
 */
package com.lanrizo._102.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

public class SplitPanel extends Panel {
	public static final boolean VERTICAL = false;
	public static final boolean HORIZONTAL = true;

	SplitLayout layout;
	boolean isDragged = false;
	boolean splitHorizontal;
	Frame frame;

	public SplitPanel(boolean splitHorizontal, int percentBorder) {
		super();
		this.splitHorizontal = splitHorizontal;
		if (splitHorizontal) layout = new SplitHorizontalLayout(this, percentBorder);
		else layout = new SplitVerticalLayout(this, percentBorder);
		setLayout(layout);
	}

	public void setBorder(int Border) {
		layout.setBorder(Border);
		layout();
	}

	public int getBorder() {
		return layout.getBorder();
	}
	 
	public boolean handleEvent(Event event) {
		if (event.id == Event.MOUSE_DRAG && this == event.target) {
			// HORIZONTAL (true) stacks slots top to bottom, so the drag's y coordinate is used;
			// otherwise x is used.
			layout.setBorderLine(splitHorizontal? event.y: event.x);
			layout();
			return true;
		} else if (event.id == Event.MOUSE_ENTER && this == event.target) {
			isDragged = true;
			repaint();
			return true;
		} else if (event.id == Event.MOUSE_EXIT && this == event.target) {
			isDragged = false;
			validate();
			repaint();
			return true;
		}
		return super.handleEvent(event);
	}

	public void paint(Graphics g) {
		layout.paintBorderLine(g);
		super.paint(g);
		// On the first paint, walks up the parent chain to the enclosing Frame and caches it.
		if (frame == null) {
			Component c = this;
			while (!(c instanceof Frame)) c = c.getParent();
			frame = (Frame)c;
		}
	}
}
