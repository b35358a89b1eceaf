/*
 * Orders tree items for sorted insertion, with folders before plain items and items of the same
 * kind ordered by lowercased name.
 */
package com.lanrizo.awt.treeview;

import com.lanrizo.util.Sortable;

public class ItemSorter implements Sortable
{
	public ItemSorter()
	{
		super();
	}

	public int compare( java.lang.Object obj1, java.lang.Object obj2 )
	{
		boolean aFolder = (obj1 instanceof Folder);
		boolean bFolder = (obj2 instanceof Folder);

		// Folders above FileItems
		if ( aFolder == bFolder )
		{
			Item a = (Item) obj1;
			Item b = (Item) obj2;

			String name1 = a.getName();
			String name2 = b.getName();

			name1 = name1.toLowerCase();
			name2 = name2.toLowerCase();

			// Case is ignored, so "Beta" against "alpha" is positive because "beta" sorts after
			// "alpha".
			return name1.compareTo(name2);
		}
		else if ( aFolder )
		{
			return -1;
		}

		return 1;
	}
}
