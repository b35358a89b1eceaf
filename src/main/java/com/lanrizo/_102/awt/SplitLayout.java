/*
 * Base layout for SplitPanel. It keeps three component slots, pre-filled with dummy placeholders,
 * and a fixed 6-pixel divider. The split position is stored as a percentage. Subclasses pick the
 * orientation, place the slots and paint the divider.
 */
package com.lanrizo._102.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

abstract class SplitLayout implements LayoutManager {
	Component[] components;

	public static final int borderSize = 6;

	/**
	 * The constructor overwrites this default with its percentborder argument.
	 */
	int  percentBorder = 20;
	/**
	 * Pixel offset of the divider, set by each layoutContainer call. It stays -1 until the first
	 * layout.
	 */
	int  pixelBorder = -1;

	SplitPanel 	Parent;

	public SplitLayout(SplitPanel Parent, int percentborder) {
		super();
		components = new Component[3];
		this.Parent = Parent;
		percentBorder = percentborder;
		for (int i = 0; i < 3; i++) components[i] = new dummy();
	}
	abstract public void addLayoutComponent(String name, Component comp);
	abstract public void setBorderLine(int border);
	/**
	 * Stores a raw percentage with no range check. The caller must lay out again for it to take
	 * effect.
	 */
	public void setBorder(int Border) {
		percentBorder = Border;
	}
	public int getBorder() {
		return percentBorder;
	}
	abstract public void removeLayoutComponent(Component comp);
	abstract public Dimension preferredLayoutSize(Container parent);
	abstract public Dimension minimumLayoutSize(Container parent);
	abstract public void layoutContainer(Container parent);
	abstract public void paintBorderLine(Graphics g);
}
