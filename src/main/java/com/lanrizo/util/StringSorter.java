package com.lanrizo.util;

/**
 * Orders objects by their strings, e.g. "a" before "b".
 */
public class StringSorter implements Sortable
{
	public int compare(Object o1, Object o2)
	{
		return o1.toString().compareTo(o2.toString());
	}
}
