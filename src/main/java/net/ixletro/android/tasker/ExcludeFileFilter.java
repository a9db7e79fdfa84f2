/*
 * Accepts only files that StreamCrypt.isEncryptedFile reports as not encrypted, the exact inverse
 * of IncludeFileFilter.
 */
package net.ixletro.android.tasker;

import java.io.File;
import java.io.FileFilter;

  final class ExcludeFileFilter implements FileFilter
  {
    private final ExecuteService service;

    ExcludeFileFilter (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public boolean accept (final File file)
    {
      return(!StreamCrypt.isEncryptedFile(file));
    }
  }
