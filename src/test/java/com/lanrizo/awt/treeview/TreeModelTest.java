/*
 * Builds trees straight on RootFolder and Folder, with no window, and reads them back two ways.
 * rows lists every item depth first from PositionMap.Rows, open or closed. visible lists what a
 * MapEnumeration yields from a start row, which follows open folders only. The open/close test
 * supplies font metrics and scrollbars itself so AdjustScrollbars can run.
 */
package com.lanrizo.awt.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Scrollbar;
import java.util.Enumeration;

import org.junit.Test;

/** The tree model: rows depth first, sorted or in the order of adding, open, close, remove. */
public class TreeModelTest {

	static String rows(PositionMap map) {
		String s = "";
		for (int i = 0; i < map.Rows.size(); i++)
			s += (i > 0 ? " " : "") + map.getItemAt(i).getName();
		return s;
	}

	static String visible(Enumeration e) {
		String s = "";
		while (e.hasMoreElements())
			s += (s.length() > 0 ? " " : "") + ((Item) e.nextElement()).getName();
		return s;
	}

	@Test
	public void aSortedTreeKeepsFoldersFirstAndNamesInOrder() throws Exception {
		RootFolder map = new RootFolder("top", new ItemSorter());
		Folder top = map.getRoot();
		Folder b = top.addFolder("b", null);
		top.addItem("a.txt", null);
		Folder a = top.addFolder("A", null);
		b.addItem("z", null);
		b.addItem("y", null);
		a.addFolder("deep", null).addItem("x", null);
		top.addItem("0.txt", null);
		// Folders A and b come ahead of the items 0.txt and a.txt, though those were added
		// earlier. Inside b, y sorts before z.
		assertEquals("top A deep x b y z 0.txt a.txt", rows(map));
		// Index 1 of b is z because y was sorted to index 0, and the path b/z reaches the same
		// item.
		assertSame(b.getItem(1), top.getItem("b/z"));
		try {
			// A sorted tree refuses a repeated name, while the unsorted tree below accepts a
			// twice.
			b.addItem("y", null);
			fail("a name twice in one folder");
		} catch (TreeViewException e) {
			assertEquals(TreeViewException.NAME_ALREADY_EXISTS, e.errorId);
		}
	}

	@Test
	public void anUnsortedTreeKeepsTheOrderOfAdding() throws Exception {
		RootFolder map = new RootFolder("top", null);
		Folder top = map.getRoot();
		Folder b = top.addFolder("b", null);
		top.addItem("a", null);
		b.addItem("z", null);
		Folder c = b.addFolder("c", null);
		c.addItem("c1", null);
		b.addItem("y", null);
		top.addItem("a", null);
		// Depth first in adding order: b holds z, then c with c1, then y.
		assertEquals("top b z c c1 y a a", rows(map));
	}

	@Test
	public void openAndCloseSetTheVisibleRows() throws Exception {
		RootFolder map = new RootFolder("top", new ItemSorter());
		// Metrics and scrollbars that a TreeView would otherwise give the map.
		map.fm = new Canvas().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
		map.Ver = new Scrollbar(Scrollbar.VERTICAL);
		map.Hor = new Scrollbar(Scrollbar.HORIZONTAL);
		Folder top = map.getRoot();
		Folder b = top.addFolder("b", null);
		b.addItem("y", null);
		Folder c = b.addFolder("c", null);
		c.addItem("c1", null);
		top.addItem("x", null);
		// Three rows while every folder below top is closed: top, b and x.
		assertEquals(3, map.getHeight());
		assertEquals("top b x", visible(new MapEnumeration(map, 0)));

		// Opening c opens b too, giving six rows: top b c c1 y x. Ver's maximum becomes 6 * 17 =
		// 102.
		c.setOpen(true);
		map.AdjustScrollbars();
		assertEquals("opening c opens b", 6, map.getHeight());
		assertEquals(6 * 17, map.Ver.getMaximum());
		assertEquals("b c c1 y x", visible(new MapEnumeration(map, 1)));
		assertEquals("x", visible(new MapEnumeration(map, 5)));
		// A start row past the last one yields nothing.
		assertEquals("", visible(new MapEnumeration(map, 6)));

		b.setOpen(false);
		map.AdjustScrollbars();
		assertEquals("b x", visible(new MapEnumeration(map, 1)));
	}

	@Test
	public void removeTakesTheWholeSubtree() throws Exception {
		RootFolder map = new RootFolder("top", new ItemSorter());
		Folder top = map.getRoot();
		Folder b = top.addFolder("b", null);
		b.addFolder("c", null).addItem("c1", null);
		b.addItem("y", null);
		top.addItem("x", null);
		top.removeItem("b/c");
		assertEquals("top b y x", rows(map));
		assertNull(b.lookup("c"));
		top.removeItem("b");
		assertEquals("top x", rows(map));
		// A leading slash is accepted in the path as well.
		top.removeItem("/x");
		assertEquals("top", rows(map));
		try {
			top.getItem("b/y");
			fail("removed");
		} catch (TreeViewException e) {
			assertEquals(TreeViewException.SEARCH_FAILED, e.errorId);
		}
	}

	@Test
	public void selectionIsKeptByTheTreeAndInherited() throws Exception {
		RootFolder map = new RootFolder("top", null);
		Folder b = map.getRoot().addFolder("b", null);
		Item y = b.addItem("y", null);
		b.setSelected(true);
		// y lies one level below the selected folder b.
		assertEquals(1, y.getSelectedDistance());
		assertEquals(1, map.selected.size());
		assertSame(b, map.selected.elementAt(0));
		b.setSelected(false);
		y.setSelected(true);
		assertEquals(1, map.selected.size());
		assertSame(y, map.selected.elementAt(0));
		assertEquals("[false, true]", java.util.Arrays.toString(y.getSpacesArray()));
	}
}
