/*
 * Orders objects as strings, ignoring case; an argument that is not a String throws
 * ClassCastException at the cast.
 */
package net.ixletro.android.tasker;

import java.util.Comparator;

  final class CaseInsensitiveComparator implements Comparator<Object>
  {
    private final ExecuteService service;

    CaseInsensitiveComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object first, final Object second)
    {
      return((String) first).compareToIgnoreCase((String) second);
    }
  }
