/*
 * Puts a TreeView holding docs (a.html, b.html) and readme.txt in a shown frame, and dispatches
 * mouse presses straight to the view. Rows start closed: the root is row 0, docs row 1 and readme
 * row 2. The tests check which item is under a y after folders open or close. They also check
 * which item is selected, how many events the listener gets, and how the scrollbar maxima follow
 * the rows.
 */
package com.lanrizo.awt.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The tree view control in a real window (run under Xvfb). */
public class TreeViewTest {
	Frame frame;
	TreeView view;
	Folder docs;
	Item readme, a;
	/**
	 * Every TreeViewEventObject the listener receives, in order.
	 */
	Vector events = new Vector();

	@Before
	public void show() throws Exception {
		view = new TreeView("site");
		docs = view.getRoot().addFolder("docs", null);
		a = docs.addItem("a.html", "content of a");
		docs.addItem("b.html", null);
		readme = view.getRoot().addItem("readme.txt", null);
		view.addTreeViewListener(new TreeViewListener() {
			public void handleTreeViewEvent(TreeViewEventObject e) {
				events.addElement(e);
			}
		});
		frame = new Frame("tree");
		frame.add("Center", view);
		frame.setSize(300, 200);
		frame.show();
	}

	@After
	public void close() {
		frame.dispose();
	}

	void press(int row) {
		// x 30 and five pixels into the row land on the item of that row.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 30,
				row * TreeView.ROW + 5, 1, false));
	}

	@Test
	public void aPressOnAFolderOpensItAndTheRowsBelowShift() {
		assertSame(readme, view.getItemAtY(2 * TreeView.ROW + 5));
		press(1);
		assertTrue(docs.isOpen());
		// With docs open, a.html and b.html take rows 2 and 3, pushing readme to row 4.
		assertSame(a, view.getItemAtY(2 * TreeView.ROW + 5));
		assertSame(readme, view.getItemAtY(4 * TreeView.ROW + 5));
		press(1);
		assertFalse(docs.isOpen());
		assertSame(readme, view.getItemAtY(2 * TreeView.ROW + 5));
	}

	@Test
	public void aPressSelectsTheItemLetsTheOldGoAndTellsTheListener() {
		press(2);
		assertTrue(readme.isSelected());
		press(1);
		press(2);
		assertTrue(a.isSelected());
		assertFalse(readme.isSelected());
		// One event for each of the three presses that hit a row, the press that opened docs
		// included.
		assertEquals(3, events.size());
		TreeViewEventObject last = (TreeViewEventObject) events.lastElement();
		assertSame(a, last.getItem());
		assertSame(view, last.getSource());
		assertEquals("content of a", last.getItem().getContent());
		press(9);
		assertEquals("a press below the rows", 3, events.size());
	}

	@Test
	public void theScrollbarsFollowTheVisibleRows() throws Exception {
		// The vertical maximum is visible rows times ROW: 3 closed, 5 with docs open, 6 with the
		// new folder. The horizontal maximum grows with the long name and returns to its old value
		// once that name is removed.
		assertEquals(3 * TreeView.ROW, view.map.Ver.getMaximum());
		press(1);
		assertEquals(5 * TreeView.ROW, view.map.Ver.getMaximum());
		int width = view.map.Hor.getMaximum();
		docs.addFolder("a folder with a rather long name", null);
		assertEquals(6 * TreeView.ROW, view.map.Ver.getMaximum());
		assertTrue(view.map.Hor.getMaximum() > width);
		view.getRoot().removeItem("docs/a folder with a rather long name");
		assertEquals(5 * TreeView.ROW, view.map.Ver.getMaximum());
		assertEquals(width, view.map.Hor.getMaximum());
	}
}
