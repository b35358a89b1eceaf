/*
 * Inserts the characters of a string one at a time into a Vector. Each call must return the index
 * where the new element now stands, and the list must end sorted with the repeated a kept.
 */
package com.lanrizo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class InsertionsortTest {
	@Test
	public void typedCharactersComeOutSorted() {
		Insertionsort sort = new Insertionsort(new StringSorter());
		Vector list = new Vector();
		String typed = "dbfacea#";
		for (int i = 0; i < typed.length(); i++) {
			String c = String.valueOf(typed.charAt(i));
			assertSame(c, list.elementAt(sort.doInsertionsort(list, c)));
		}
		assertEquals("[#, a, a, b, c, d, e, f]", list.toString());
	}
}
