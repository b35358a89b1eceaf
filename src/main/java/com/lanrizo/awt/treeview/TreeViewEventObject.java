package com.lanrizo.awt.treeview;

import java.util.EventObject;

/**
 * Sent by a tree view to its listeners; it carries the item the event is about.
 */
public class TreeViewEventObject extends EventObject {
	Item item;

	public TreeViewEventObject(Object source, Item item) {
		super(source);
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
