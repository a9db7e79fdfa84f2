/*
 * Orders Integer objects from largest to smallest by comparing the second argument with the first;
 * arguments that are not Integers throw ClassCastException.
 */
package net.ixletro.android.tasker;

import java.util.Comparator;

  final class IntegerDescendingComparator implements Comparator<Object>
  {
    private final ExecuteService service;

    IntegerDescendingComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object first, final Object second)
    {
      return((Integer) second).compareTo((Integer) first);
    }
  }
