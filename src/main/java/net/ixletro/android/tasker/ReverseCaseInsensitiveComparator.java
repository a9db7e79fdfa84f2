/*
 * Orders strings in reverse case-insensitive order by swapping the operands; non-String arguments
 * throw ClassCastException.
 */
package net.ixletro.android.tasker;

import java.util.Comparator;

  final class ReverseCaseInsensitiveComparator implements Comparator<Object>
  {
    private final ExecuteService service;

    ReverseCaseInsensitiveComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object first, final Object second)
    {
      return((String) second).compareToIgnoreCase((String) first);
    }
  }
