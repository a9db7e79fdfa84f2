package net.ixletro.android.tasker;

import java.util.Comparator;

  /**
   * Sorts Strings alphabetically, ignoring case. Non-Strings throw ClassCastException.
   */
  final class CaseInsensitiveComparator implements Comparator<Object>
  {
    private final ExecuteService service;

    CaseInsensitiveComparator (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public int compare (final Object o, final Object o1)
    {
      return((String) o).compareToIgnoreCase((String) o1);
    }
  }
