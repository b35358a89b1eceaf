package com.lanrizo.awt.treeview;

import com.lanrizo.util.Insertionsort;
import com.lanrizo.util.Sortable;

import java.util.Vector;

/**
 * The position map of one tree: it makes the tree's top folder, keeps the Sorter its folders
 * insert with (null keeps them in the order of adding) and the selected items.
 */
public class RootFolder extends PositionMap
{
	public Insertionsort Sorter = null;

	Vector selected = new Vector();

	Folder top;

	/**
	 * The top folder is the first row and starts open, so its children are visible.
	 */
	public RootFolder( String name, Sortable sorter )
	{
		if ( sorter != null )
		{
			Sorter = new Insertionsort(sorter);
		}

		top = new Folder(this, null, name, null);
		insertItem(top);
		top.setOpen(true);
	}

	public Folder getRoot()
	{
		return top;
	}

	/**
	 * The unsorted insert: the row goes after the last row of its parent's subtree.
	 */
	public void insertItem2( Item item )
	{
		Rows.insertElementAt(item, afterSubtree(item.getParent()));
		AdjustScrollbars();
	}

	public void addSelectedItem( Item item )
	{
		selected.addElement(item);
	}

	public void removeSelectedItem( Item item )
	{
		selected.removeElement(item);
	}
}
