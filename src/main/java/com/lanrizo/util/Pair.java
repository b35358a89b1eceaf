/*
 * Holds a mutable key and value whose equality, hash code and string form depend only on the key,
 * so pairs with equal keys but different values count as equal.
 */
package com.lanrizo.util;

/**
 * A key-value pair.<BR>
 * Use this to implement a dictionary.
 */
public class Pair
{
	Object Key;
	Object Value;

	public Object getValue()
	{
		return Value;
	}

	public void setValue(Object value)
	{
		Value = value;
	}

	public String toString()
	{
		return Key.toString();
	}

	public Pair(Object key, Object value)
	{
		Key = key;
		Value = value;
	}

	public int hashCode()
	{
		return Key.hashCode();
	}

	public String getValueString()
	{
		return Value.toString();
	}

	public boolean equals(Object o)
	{
		// A null Key makes this, hashCode and toString throw.
		return o instanceof Pair && Key.equals(((Pair) o).Key);
	}

	public Object getKey()
	{
		return Key;
	}

	public void setKey(Object key)
	{
		Key = key;
	}

	public String getKeyString()
	{
		return Key.toString();
	}

}
