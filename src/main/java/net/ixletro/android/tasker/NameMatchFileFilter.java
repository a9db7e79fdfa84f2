/*
 * Filters directory entries by name, passing each decision to ExecuteService.matchesFilename with
 * the file flag, directory flag and prefix fixed at construction; the parent directory argument is
 * not used.
 */
package net.ixletro.android.tasker;

import java.io.File;
import java.io.FilenameFilter;

  final class NameMatchFileFilter implements FilenameFilter
  {
    private final String  prefix;

    private final ExecuteService service;

    private final boolean matchDirs;

    private final boolean matchFiles;

    NameMatchFileFilter (final ExecuteService executeService, final boolean matchFiles,
            final boolean matchDirs, final String prefix)
    {
      service = executeService;
      this.matchFiles = matchFiles;
      this.matchDirs = matchDirs;
      this.prefix = prefix;
    }

    @Override
    public boolean accept (final File file, final String filename)
    {
      return service.matchesFilename(filename, matchFiles, matchDirs, prefix);
    }
  }
