/*
 * Accepts only files that StreamCrypt.isEncryptedFile reports as encrypted, the exact inverse of
 * ExcludeFileFilter.
 */
package net.ixletro.android.tasker;

import java.io.File;
import java.io.FileFilter;

  final class IncludeFileFilter implements FileFilter
  {
    private final ExecuteService service;

    IncludeFileFilter (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public boolean accept (final File file)
    {
      return(StreamCrypt.isEncryptedFile(file));
    }
  }
