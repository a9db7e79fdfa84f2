/*
 * Orders strings by length, shortest first; strings of equal length compare as equal, and
 * non-String arguments throw ClassCastException.
 */
package net.ixletro.android.tasker;

import java.util.Comparator;

  final class LengthAscendingComparator implements Comparator<Object>

  {
    private final ExecuteService service;

    LengthAscendingComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object first, final Object second)
    {
      return(Integer.compare(((String) first).length(), ((String) second).length()));
    }
  }
