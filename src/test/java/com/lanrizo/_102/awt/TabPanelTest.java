/*
 * Fills a TabPanel in a shown frame with three tabs, shows the third, then swaps in a new set of
 * two. After each change the component at currentTab must be visible, and after the swap startTab
 * must be back at 0.
 */
package com.lanrizo._102.awt;

import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;

import org.junit.Test;

/** The tab panel of the New Project dialog, in a real window (run under Xvfb). */
public class TabPanelTest {
	@Test
	public void theHighlightedTabIsTheShownCardAlsoAfterANewSetOfTabs() {
		TabPanel tabs = new TabPanel();
		Frame frame = new Frame("tabs");
		frame.add("Center", tabs);
		tabs.add("a", new Button("a"));
		tabs.add("b", new Button("b"));
		tabs.add("c", new Button("c"));
		frame.setSize(300, 100);
		frame.show();
		try {
			tabs.show("c");
			assertTrue(tabs.getComponent(tabs.currentTab).isVisible());
			tabs.removeAll();
			tabs.add("x", new Button("x"));
			tabs.add("y", new Button("y"));
			frame.validate();
			assertTrue(tabs.getComponent(tabs.currentTab).isVisible());
			assertTrue(tabs.startTab == 0);
		} finally {
			frame.dispose();
		}
	}
}
