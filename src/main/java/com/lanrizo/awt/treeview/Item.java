package com.lanrizo.awt.treeview;

/**
 * Spaces is the depth, fixed at construction. A root has 0 and each child has its parent's value
 * plus 1.
 */
public class Item
{

	/*
	 * use RType consts for iconType
	 */
	int iconType;

	/**
	 * Identifier
	 */
	String Name;

	Object Item;
	boolean Opened;
	int Spaces;
	protected Folder Parent;

	boolean Disabled = false;
	boolean Selected = false;

	RootFolder Owner;


	/**
	 * Joins the names root first with a backslash: root, docs, a.txt gives "root\docs\a.txt".
	 */
	public String getAbsoluteName()
	{
		String absoluteName = this.getName();
		Item item = this;

		while ( ( item = item.getParent() ) != null )
		{
			absoluteName = item.getName() + "\\" + absoluteName;
		}

		return absoluteName;
	}


	public Folder getParent()
	{
		return Parent;
	}




	public Object getContent()
	{
		return Item;
	}

	public void setContent( Object item )
	{
		Item = item;
	}

	/**
	 * Visible only if every ancestor is open; the item's own open state does not count, so a root
	 * is always visible.
	 */
	public boolean isVisible()
	{
		// Prüfen des Tiefenstatus
		Item item = this;

		do
		{
			item = item.getParent();
		}
		while ( item != null && item.isOpen() );

		if ( item == null )
		{
			return true;
		}

		return false;
	}


	/**
	 * Disabled and selected are inherited: any ancestor with the flag set makes this item report
	 * it too.
	 */
	public boolean isDisabled()
	{
		if ( Disabled )
		{
			return true;
		}

		if ( getParent() != null )
		{
			return getParent().isDisabled();
		}

		return false;
	}


	public void setDisabled( boolean flag )
	{
		Disabled = flag;
	}


	public boolean isSelected()
	{
		if ( Selected )
		{
			return true;
		}

		if ( getParent() != null )
		{
			return getParent().isSelected();
		}

		return false;
	}


	/**
	 * Counts ancestors while they report selected. If the grandparent alone is selected, this
	 * returns 2. Returns -1 when no ancestor is selected.
	 */
	public int getSelectedDistance()
	{
		if ( Selected )
		{
			return 0;
		}
		else if ( getParent() != null &&
				  getParent().isSelected() )
		{
			int counter = 0;
			Item item = this;

			while ( ( item = item.getParent() ) != null &&
					  item.isSelected() )
			{
				counter ++;
			}

			return counter;
		}

		return -1;
	}


	/**
	 * The owner is told only when the flag actually changes and an owner exists. The flag itself
	 * is stored in every case.
	 */
	public void setSelected( boolean flag )
	{
		if ( Selected != flag && Owner != null )
		{
			if ( flag )
			{
				Owner.addSelectedItem(this);
			}
			else
			{
				Owner.removeSelectedItem(this);
			}
		}

		Selected = flag;
	}



	/**
	 * use this constructors
	 */

	protected Item( RootFolder owner, Folder parent, String name, Object item )
	{
		Item = item;
		Name = name;
		Opened = false;
		Parent = parent;
		iconType = 4;
		Owner = owner;

		Spaces = (parent != null? parent.getSpaces() + 1: 0);
	}




	protected Item( RootFolder owner, Folder parent, String name, Object item, int iconType )
	{
		this(owner, parent, name, item);
		this.iconType = iconType;
	}








	/** Get Items visual status
	 */
	public boolean isOpen()
	{
		return Opened;
	}



	/** Number of required intervals.
	 *  Constitutes TabulatorTabs.
	 */
	public int getSpaces()
	{
		return Spaces;
	}



	/** Set / Get iconType
	 *  return value an iconTypes bit-flag
	 */
	public int getDocumentType()
	{
		return iconType;
	}




	public void setDocumentType( int iconType )
	{
		this.iconType = iconType;
	}





	/** Set Items visual status
	 */
	public void setOpen( boolean status )
	{
		Opened = status;
	}




	public String toString()
	{
		return Name;
	}



	public String getName()
	{
		return Name;
	}

	public void setName( String name )
	{
		// A null name throws NullPointerException.
		Name = new String(name);
	}




	/**
	 * Returns a boolean-Array with one entry per indentation level; the last
	 * entry is always true, the others are true where the ancestor at that
	 * level is not the last element of its folder.
	 */
	public boolean[] getSpacesArray()
	{
		Item BackItem;
		int n = Spaces;
		boolean spaces[] = new boolean[n--];

		if ( n == -1 )
		{
			return spaces;
		}

		spaces[n--] = true;

		BackItem = this.getParent(); // it is not counted
		Folder BackParent = null;


		// Each slot holds the flag for an ancestor. With Spaces 3, slot 1 is for the parent and
		// slot 0 for the grandparent.
		while ( n != -1 )
		{
			BackParent = BackItem.getParent();

			if ( BackParent != null && BackParent.isLastElement(BackItem) == false )
			{
				spaces[n] = true;
			}
			else
			{
				spaces[n] = false;
			}

			BackItem = BackParent;
			n--;
		}

		return spaces;
	}
}
