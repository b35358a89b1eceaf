package com.lanrizo.util;

/**
 * Sortable Interface.
 */
public interface Sortable
{
  /**
   * Compares its two arguments for order. Returns a negative integer, zero, or
   * a positive integer as the first argument is less than, equal to, or
   * greater than the second.
   */
  public int compare(Object o1, Object o2);

}
