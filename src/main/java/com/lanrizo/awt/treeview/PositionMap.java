package com.lanrizo.awt.treeview;

import com.lanrizo.debug.Debug;

import java.awt.FontMetrics;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * Rows holds the tree in depth-first order: each item's descendants follow it directly, each with
 * larger Spaces. removeItemAt relies on this order.
 */
class PositionMap
{

	// Row-index of the actual scrolled scene
	Vector Rows = new Vector();
	public FontMetrics fm;
	public Scrollbar Ver;
	public Scrollbar Hor;

	int height; // number of counted rows


	public int getHeight()
	{
		return height;
	}



	public void insertItem( Item item )
	{
		Folder parent = item.getParent();
		int pos = 0;

		if ( parent != null )
		{
			// The item already stands in its parent's sorted Root. Its row follows the parent's
			// row, or, after a sibling before it, the last row of that sibling's subtree.
			int index = parent.Root.indexOf(item);
			pos = indexOf(parent) + 1;

			if ( index > 0 )
			{
				Debug.Info( "adding" + item.getName() );

				// Hier wird die Position gesucht an der das korrekte Item eingesetzt wird
				pos = afterSubtree(parent.getItem(index - 1));
			}
		}

		Debug.Info( "insert at pos: " + Integer.toString(pos) );

		// Item since pos+1
		Rows.insertElementAt(item, pos);
		AdjustScrollbars();
	}



	/*
	 *	The row after the last row of item's subtree: the first row past item that is not deeper
	 */
	int afterSubtree( Item item )
	{
		int spaces = item.getSpaces();
		int pos = indexOf(item) + 1;

		while ( pos < Rows.size() && getItemAt(pos).getSpaces() > spaces )
		{
			pos ++;
		}

		return pos;
	}



	/*
	 *	Calculating Rows-height, width of longest Item name
	 */
	 protected void AdjustScrollbars()
	 {
		Item it, it2 = null;
		int actWidth, maxWidth;

		// Returns without updating until the font metrics and both scrollbars are set, so height
		// stays stale until then.
		if ( fm == null || Ver == null || Hor == null )
		{
			return;
		}

		maxWidth = 0;
		it2 = getItemAt(0);

		int height = 0;
		int spaces = 0;

		// TODO: may repair this code
		for ( int i = 0; i < Rows.size(); i ++ )
		{
			it = getItemAt(i);
			// For example, depth 2 with a 50-pixel name gives 2*17 + 16 + 50 = 100.
			actWidth = it.getSpaces()*17 + 16 + fm.stringWidth(it.getName());

			if ( actWidth > maxWidth )
			{
				maxWidth = actWidth;
				it2 = it;
			}

/*
 *	If item is a folder and its structure is closed,
 *	all of its subnodes are skipped
 */

			Debug.Info( "actWidth = " + Integer.toString(actWidth) );


			// Rows under a closed folder are skipped by advancing i. They add neither height nor
			// width.
			if ( ( it instanceof Folder ) && ( it.isOpen() == false ) )
			{
				spaces = it.getSpaces();

				Debug.Info( "processing Folder " + it.getName() );

				while (
					i+1 < Rows.size() && getItemAt(i+1).getSpaces() > spaces )
				{
					it = getItemAt(++ i); // this is ok, because increments gets skipped!
					Debug.Info( "don't count" + it.getName() );
				}
			}

			Debug.Info( "height = " + Integer.toString(height) );
			height ++;
		}

		this.height = height;

		// Rows are 17 pixels high: 30 rows give a maximum of 510, a unit of 5 and a block of 51.
		// Integer division makes the unit increment 0 below 100 pixels.
		setVerticalScrollbar((height * 17), (height * 17)/100, (height * 17)/10);
		setHorizontalScrollbar(maxWidth, maxWidth/100, maxWidth/10);

		Debug.Info( "endgültig height = " + Integer.toString(height) );
		Debug.Info( "largest item= " + it2.getName() + "-> width = " + Integer.toString(maxWidth) );
	}



	public void setVerticalScrollbar( int width, int uBlock, int bBlock )
	{
		Ver.setMaximum( width );

		// Set Scrollbars
		Ver.setUnitIncrement( uBlock );
		Ver.setBlockIncrement( bBlock );

		Debug.Info( "Ver = " + Ver.toString() );
	}



	public void setHorizontalScrollbar( int height, int uBlock, int bBlock )
	{
		Hor.setMaximum( height );

		Hor.setUnitIncrement( uBlock );
		Hor.setBlockIncrement( bBlock );

		Debug.Info( "Hor = " + Hor.toString() );
	}




	/**
	 * Returns null instead of throwing for an index outside Rows, so callers must check for null.
	 */
	public Item getItemAt( int y )
	{
		try
		{
			return (Item) Rows.elementAt(y);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			Debug.Info(
				"PositionMap.getItemAt(...) -> y invalid: " + e.getMessage()
			);
			return null;
		}
	}



	public int indexOf( Item item )
	{
		return Rows.indexOf(item);
	}



	public void removeItem( Item item )
	{
		int index = indexOf(item);
		removeItemAt(index);
	}



	/**
	 * Removes the row and every following deeper row, which is its whole subtree. A missing item
	 * gives index -1, and elementAt throws.
	 */
	public void removeItemAt( int index )
	{
		Item it = (Item) Rows.elementAt(index);
		int spaces = it.getSpaces();

		// remove the item and every following item with a larger spaces-value
		do
		{
			Rows.removeElementAt(index);
		}
		while ( Rows.size() > index && ( (Item) Rows.elementAt(index) ).getSpaces() > spaces );

		AdjustScrollbars();
	}



	public String toString()
	{
		String text = "";

		for ( int i = 0; i < Rows.size(); i ++ )
		{
			Item item = (Item) Rows.elementAt(i);
			String name = item.getName();
			int spaces = item.getSpaces();

			text += Integer.toString(i) + "\t:";

			while ( spaces -- > 0 )
			{
				text += " ";
			}

			text += name + "\n";
		}

		return "PositionMap ->\n" + text;
	}
}
