/*
 * Orders strings by length, longest first, by swapping the operands; strings of equal length
 * compare as equal, and non-String arguments throw ClassCastException.
 */
package net.ixletro.android.tasker;

import java.util.Comparator;

  final class LengthDescendingComparator implements Comparator<Object>
  {
    private final ExecuteService service;

    LengthDescendingComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object first, final Object second)
    {
      return(Integer.compare(((String) second).length(), ((String) first).length()));
    }
  }
