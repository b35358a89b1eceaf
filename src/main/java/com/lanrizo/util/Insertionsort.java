/*
 * Keeps a Vector sorted by inserting each item at a binary-searched position using a Sortable
 * comparator. doInsertionsort sets the shared list and item fields that _insertionsort reads, so
 * it is the entry point.
 */
package com.lanrizo.util;

import java.io.IOException;
import java.util.Vector;

public class Insertionsort
{
	Vector list;
	Object item;
	Sortable sorter;

	public Insertionsort(Sortable sorter)
	{
		this.sorter = sorter;
	}

	/**
	 * Items comparing equal go before existing ones. Example: list [b, d], item c: mitte 0 is
	 * smaller, so anfang becomes 1; mitte 1 is larger, so ende becomes 0; c is inserted at 1.
	 */
	synchronized public int _insertionsort(int min, int max)
	{
		int anfang = 0;
		int m;
		int ende = list.size() - 1;
		int mitte = 0;
		if (ende == -1)
		{ //erstes Element
			list.addElement(item);
			return 0;
		}
		while (anfang <= ende) //solange Anfang nicht hinter Ende
		{
			mitte = (anfang + ende) / 2; //Mitte berechnen
			m = sorter.compare(item, list.elementAt(mitte)); //vergleichen
			if (m <= 0)
				ende = mitte - 1; //Ende auf neuen bereich setzen
			else
			{ //aber wenn der betrachtete bereich =1
				// When one slot remains and item is larger, item belongs right after that slot.
				if (anfang == ende)
				{
					mitte = anfang + 1; //die position nach eins nehmen
					break;
				}
				anfang = mitte + 1;
			}
		}
		list.insertElementAt(item, mitte);
		return mitte; //Position zurueckgeben
	}

	public int doInsertionsort(Vector list, Object item)
	{
		this.list = list;
		this.item = item;
		if (list.size() == 0)
		{
			list.insertElementAt(item, 0);
			return 0;
		}
		else
		{
			return _insertionsort(0, list.size() - 1);
		}
	}

	public static void main(String[] args)
	{
		Insertionsort qs = new Insertionsort(new StringSorter());
		Vector list = new Vector();
		System.out.println("Enter a char. Press '#' to exit.");
		byte[] buffer = new byte[10];
		// The test runs only after an insertion, so the '#' itself is inserted before the loop
		// exits.
		while ((char) buffer[0] != '#')
		{
			try
			{
				while (System.in.available() == 0)
				;
				System.in.read(buffer);
			} catch (IOException e)
			{
			}
			System.out.println("Sorting...");
			qs.doInsertionsort(list, String.valueOf((char) buffer[0]));
			for (int i = 0; i < list.size(); i++)
				System.out.println(list.elementAt(i).toString());
		}
	}
}
