package com.lanrizo.awt.treeview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * The control that shows a tree: the rows that MapEnumeration gives from the vertical scroll
 * position, 17 pixels a row and 17 a level, with their connector lines, an open or closed mark on
 * each folder and the selected rows marked. A press on a row selects its item and tells every
 * TreeViewListener; on a folder it also opens or closes it.
 */
public class TreeView extends Panel
{
	public static final int ROW = 17;

	RootFolder map;

	Vector listeners = new Vector();

	public TreeView( String rootName )
	{
		map = new RootFolder(rootName, new ItemSorter());

		setLayout(new BorderLayout());
		setBackground(Color.white);
		setFont(new Font("Dialog", Font.PLAIN, 12));

		map.fm = getFontMetrics(getFont());
		add("East", map.Ver = new Scrollbar(Scrollbar.VERTICAL));
		add("South", map.Hor = new Scrollbar(Scrollbar.HORIZONTAL));
		map.AdjustScrollbars();
	}

	/**
	 * The top folder, to which callers add with the Folder calls.
	 */
	public Folder getRoot()
	{
		return map.getRoot();
	}

	public void addTreeViewListener( TreeViewListener l )
	{
		listeners.addElement(l);
	}

	public Dimension preferredSize()
	{
		return new Dimension(200, 300);
	}

	public synchronized void paint( Graphics g )
	{
		FontMetrics fm = map.fm;
		int top = map.Ver.getValue();
		int left = map.Hor.getValue();
		int y = -(top % ROW);
		int height = size().height;
		MapEnumeration rows = new MapEnumeration(map, top / ROW);

		while ( y < height && rows.hasMoreElements() )
		{
			Item it = (Item) rows.nextElement();
			int level = it.getSpaces();
			int x = level * ROW - left;
			int middle = y + ROW / 2;
			boolean[] lines = it.getSpacesArray();

			g.setColor(Color.gray);

			for ( int j = 0; j < lines.length; j ++ )
			{
				int lx = j * ROW + ROW / 2 - left;

				if ( j == lines.length - 1 )
				{
					// the item's own connector from its parent's line
					boolean last = it.getParent().isLastElement(it);
					g.drawLine(lx, y, lx, last ? middle : y + ROW);
					g.drawLine(lx, middle, x + 3, middle);
				}
				else if ( lines[j] )
				{
					g.drawLine(lx, y, lx, y + ROW);
				}
			}

			if ( it instanceof Folder )
			{
				g.setColor(Color.black);
				g.drawRect(x + 3, middle - 4, 8, 8);
				g.drawLine(x + 5, middle, x + 9, middle);

				if ( !it.isOpen() )
				{
					g.drawLine(x + 7, middle - 2, x + 7, middle + 2);
				}
			}

			int nx = x + 16;

			if ( it.isSelected() )
			{
				g.setColor(Color.blue.darker());
				g.fillRect(nx - 1, y + 1, fm.stringWidth(it.getName()) + 2, ROW - 2);
				g.setColor(Color.white);
			}
			else
			{
				g.setColor(Color.black);
			}

			g.drawString(it.getName(), nx, y + (ROW + fm.getAscent() - fm.getDescent()) / 2);
			y += ROW;
		}
	}

	/**
	 * The item on the row at y pixels from the top, or null below the last row.
	 */
	Item getItemAtY( int y )
	{
		MapEnumeration rows = new MapEnumeration(map, ( map.Ver.getValue() + y ) / ROW);

		return rows.hasMoreElements() ? (Item) rows.nextElement() : null;
	}

	public boolean handleEvent( Event e )
	{
		if ( e.id == Event.MOUSE_DOWN && e.target == this )
		{
			Item it = getItemAtY(e.y);

			if ( it != null )
			{
				if ( it instanceof Folder )
				{
					it.setOpen(!it.isOpen());
					map.AdjustScrollbars();
				}

				Vector old = (Vector) map.selected.clone();

				for ( int i = 0; i < old.size(); i ++ )
				{
					( (Item) old.elementAt(i) ).setSelected(false);
				}

				it.setSelected(true);
				repaint();

				TreeViewEventObject event = new TreeViewEventObject(this, it);

				for ( int i = 0; i < listeners.size(); i ++ )
				{
					( (TreeViewListener) listeners.elementAt(i) ).handleTreeViewEvent(event);
				}
			}

			return true;
		}

		if ( ( e.target == map.Ver || e.target == map.Hor ) && e.id >= Event.SCROLL_LINE_UP
				&& e.id <= Event.SCROLL_ABSOLUTE )
		{
			repaint();
			return true;
		}

		return super.handleEvent(e);
	}
}
