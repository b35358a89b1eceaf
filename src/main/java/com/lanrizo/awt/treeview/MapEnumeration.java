/*
 * Walks the visible items of a RootFolder's rows, starting at a given visible index. The
 * constructor turns that index into a row index, hasMoreElements skips hidden rows, and
 * nextElement returns a row and advances. Call hasMoreElements before nextElement, because
 * nextElement does not skip hidden rows.
 */
package com.lanrizo.awt.treeview;

import com.lanrizo.debug.Debug;

import java.util.Enumeration;

public class MapEnumeration implements Enumeration
{

	int startRow;
	RootFolder rootFolder;
	int debug_startRow;

	public MapEnumeration( RootFolder rootFolder, int startRow )
	{
		this.rootFolder = rootFolder;
		debug_startRow = startRow;

		if ( startRow >= this.rootFolder.getHeight() )
		{
			// A start at or past the counted height leaves the enumeration empty.
			this.startRow = this.rootFolder.Rows.size();
			return;
		}

		int i = 0;

		// find the startRow for drawing regarding scroll values
		while ( i < this.rootFolder.Rows.size() )
		{
			// this.startRow counts visible rows seen so far. For rows A visible, B hidden and C
			// visible with start 1, A raises the count to 1, B matches but is hidden, and C gives
			// row 2.
			if ( this.startRow == startRow )
			{
				if ( this.rootFolder.getItemAt(i).isVisible() )
				{
					this.startRow = i;
					return;
				}
			}

			if ( this.rootFolder.getItemAt(i).isVisible() )
			{
				this.startRow ++;
			}

			i ++;
		}
	}



	public boolean hasMoreElements()
	{
		// skip invisible items
		while ( rootFolder.Rows.size() > startRow )
		{
			if ( rootFolder.getItemAt(startRow).isVisible() )
			{
				break;
			}

			startRow ++;
		}


		if ( rootFolder.Rows.size() > startRow )
		{
			return true;
		}

		return false;
	}



	public Object nextElement()
	{
		if ( rootFolder.Rows.size() > startRow )
		{
			return rootFolder.getItemAt(startRow ++);
		}

		return null;
	}




	public void Debug()
	{
		int k = startRow, g = 0;

		while ( hasMoreElements() )
		{
			Item item = (Item) nextElement();

			Debug.Info(
					new StringBuffer
						(Integer.toString(g ++))
						.append("\t: ")
						.append(item.getName())
						.append(" mapping ")
						.append(Integer.toString(rootFolder.indexOf(item)))
						.append(" -> ")
						.append(Integer.toString(k ++))
						.toString()
			);
		}

		Debug.Info("________________________________________________\n");
	}

}
