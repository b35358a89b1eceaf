package com.lanrizo.awt.treeview;

import com.lanrizo.debug.Debug;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Children live in Root in sorted or insertion order; the owner separately keeps the flat list of
 * rows.
 */
public class Folder extends Item
{

	public Vector Root = null;

	protected RootFolder Owner = null;

	/**
	 * The guard ends the recursion. Opening a folder opens the nearest closed ancestor, whose own
	 * call then climbs further, so every ancestor ends up open.
	 */
	public void setOpen( boolean s )
	{
		if ( isOpen() != s )
		{
			super.setOpen(s);

			if ( isOpen() )
			{
				Folder ItemFolder = this.Parent;

				while ( ItemFolder != null )
				{
					if ( !ItemFolder.isOpen() )
					{
						ItemFolder.setOpen(true);
						break;
					}

					ItemFolder = ItemFolder.Parent;
				}
			}
		}
	}




	/**
	 * An index outside Root throws ArrayIndexOutOfBoundsException.
	 */
	public com.lanrizo.awt.treeview.Item getItem( int elementID )
	{
		return (com.lanrizo.awt.treeview.Item) Root.elementAt(elementID);
	}




	public String toString()
	{
		String k = "[" + Name + "] = {";

		for ( int i = 0; i < Root.size(); i ++ ){
			k += Root.elementAt(i) + ", ";
		}

		k += "}\n";
		return k;
	}





	protected Folder( RootFolder own, Folder parent, String name, Object Item )
	{
		this(own, parent, name, Item, 0);
	}




	protected Folder( RootFolder own, Folder parent, String name, Object Item, int iconType )
	{
		super(own, parent, name, Item);

		this.Root = new Vector();
		this.iconType = 0; // default value;

		this.Owner = own;
		this.iconType = iconType;
	}




	/**
	 * Compares by reference. Root.lastElement() throws NoSuchElementException when this folder is
	 * empty.
	 */
	protected boolean isLastElement( Item someone )
	{
		if ( Root.lastElement() == someone )
		{
			return true;
		}

		return false;
	}




	/** Adds a Item regarding to its alphabetic position.
	 *  This method gets called by addFolder(...) and addItem(...).
	 */
	protected synchronized void add( Item someone ) throws com.lanrizo.awt.treeview.TreeViewException
	{
		// With a Sorter, a name already used in this folder is rejected with NAME_ALREADY_EXISTS
		// and the item goes to its sorted place. Without one, the item is appended and duplicates
		// are accepted.
		if ( Owner.Sorter != null )
		{
			// check if this item already exists
			// if yes then throw an exception
			// else do the sorted insertion

			for ( int i = 0; i < Root.size(); i ++ )
			{
				if ( someone.getName().equals( ((com.lanrizo.awt.treeview.Item)Root.elementAt(i)).getName() ) )
				{
					throw new com.lanrizo.awt.treeview.TreeViewException(TreeViewException.NAME_ALREADY_EXISTS);
				}
			}

			Owner.Sorter.doInsertionsort(Root, someone);
			Owner.insertItem(someone);

			return;
		}

		Root.addElement(someone);
		Owner.insertItem2(someone);
	}


	/**
	 * "/" returns this folder. Otherwise each '/'-separated part matches one level, and empty
	 * parts are dropped by StringTokenizer. An empty name has no tokens, so Search throws
	 * NoSuchElementException.
	 */
	public com.lanrizo.awt.treeview.Item getItem( String absoluteName )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		if ( absoluteName.equals("/") )
		{
			return this;
		}

		StringTokenizer tokenizer = new StringTokenizer(absoluteName, "/");

		return Search(tokenizer, this.Root);
	}




	/**
	 * "a/b/c" looks up folder "a/b" and removes "c" from it. A missing folder path throws. A
	 * missing last name only logs SEARCH_FAILED and returns. The owner's rows are updated before
	 * Root.
	 */
	public void removeItem( String absoluteName )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		// search folder/item
		// regarding delimiters

		Folder folder = null;

		// text behind last delimiter ( containing the item )
		String Filename = null;

		int lastDel = absoluteName.lastIndexOf('/');

		if ( lastDel != -1 ) // the file has a path...
		{
			// split name
			Filename = absoluteName.substring(lastDel + 1);
			absoluteName = absoluteName.substring(0, lastDel);

			StringTokenizer tokenizer = new StringTokenizer(absoluteName, "/"); // "/" delimiter

			// search for folder
			try
			{
				// Throws ClassCastException if the path ends at an item that is not a folder. A
				// path of no names, as in "/a", is this folder.
				folder = tokenizer.hasMoreTokens() ? (Folder) Search(tokenizer, this.Root) : this;
			}
			catch (com.lanrizo.awt.treeview.TreeViewException e)
			{
				throw e;
			}
		}
		else
		{
			// whoops.. no '/' inside absoluteName
			// so folder is actually this object
			folder = this;
			Filename = absoluteName;
		}


		// just remove.
		try
		{
			// remove from the owner's rows
			Owner.removeItem( folder.getItem(Filename) );

			// remove from itemlist
			folder.Root.removeElement(folder.getItem(Filename));
		}
		catch (com.lanrizo.awt.treeview.TreeViewException e)
		{
			// this information may serve the user
			Debug.Info(e.getMessage());
		}
	}




	/**
	 * Consumes one token per level. The first match in list order wins, and the search descends
	 * only into folders. If nothing matches, it throws SEARCH_FAILED.
	 */
	public com.lanrizo.awt.treeview.Item Search( StringTokenizer T, Vector searchList )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		String name = T.nextToken();
		Item item = null;
		Folder folder = null;

		for ( int i = 0; i < searchList.size(); i ++ )
		{
			// pay attention to Folder classes > cast surely.
			item = (Item) searchList.elementAt(i);

			if ( item instanceof Folder )
			{
				folder = (Folder) item;

				if ( name.equals(folder.getName()) )
				{
					if ( T.countTokens() > 0 )
					{
						return Search(T, folder.Root);
					}
					else
					{
						return folder;
					}
				}
			}
			else if ( name.equals(item.getName()) )
			{
				return item;
			}
		}

		// only reached when
		// Filename was not found in our virtual FileSystem
		throw new com.lanrizo.awt.treeview.TreeViewException(TreeViewException.SEARCH_FAILED);
	}



	public int size()
	{
		return Root.size();
	}




	/** Public wrapper for com.lanrizo.awt.treeview.Folder.add(Item);
	 *  Please call _this_ to add elements to a Folder
	 */
	public com.lanrizo.awt.treeview.Item addItem( String name, Object Item, int iconType )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		// The item is built with this folder as its parent before add runs. If add rejects it, the
		// new item is simply dropped.
		com.lanrizo.awt.treeview.Item it = null;
		// catch exception outside

		add( it = new Item(Owner, this, name, Item, iconType) );
		return it;
	}



	/** Public wrapper for com.lanrizo.awt.treeview.Folder.add(Item);
	 *  Please call _this_ to add elements to a Folder
	 */
	public com.lanrizo.awt.treeview.Item addItem( String name, Object Item )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		com.lanrizo.awt.treeview.Item it = null;

		add( it = new Item(Owner, this, name, Item) );
		return it;
	}




	/** Public wrapper for com.lanrizo.awt.treeview.Folder.add(Item);
	 *  Please call _this_ to add elements to a Folder
	 */
	public com.lanrizo.awt.treeview.Folder addFolder( String name, Object Item, int iconType )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		com.lanrizo.awt.treeview.Folder it = null;
		add( it = new Folder(Owner, this, name, Item, iconType) );

		return it;
	}



	/** Public wrapper for com.lanrizo.awt.treeview.Folder.add(Item);
	 *  Please call _this_ to add elements to a Folder
	 */
	public com.lanrizo.awt.treeview.Folder addFolder( String name, Object Item )
		throws com.lanrizo.awt.treeview.TreeViewException
	{
		com.lanrizo.awt.treeview.Folder it = null;
		add( it = new Folder(Owner, this, name, Item) );

		return it;
	}






	/**
	 * Checks direct children only, with a case-sensitive match. Returns null instead of throwing
	 * when the name is absent.
	 */
	public com.lanrizo.awt.treeview.Item lookup( java.lang.String itemName )
	{
		Item item = null;

		for ( int i = 0; i < Root.size(); i ++ )
		{
			item = (Item) Root.elementAt(i);

			if ( ( item.getName() ).equals(itemName) )
			{
				return item;
			}
		}

		return null;
	}

}
