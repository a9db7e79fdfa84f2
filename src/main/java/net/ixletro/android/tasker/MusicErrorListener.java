/*
 * Logs media player errors with their what and extra codes and leaves them unhandled.
 */
package net.ixletro.android.tasker;

import android.media.MediaPlayer;

  final class MusicErrorListener implements MediaPlayer.OnErrorListener
  {
    private final ExecuteService service;

    MusicErrorListener (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public boolean onError (final MediaPlayer mediaPlayer, final int what, final int extra)
    {
      Log.warn("E", "playMusicFile: media player onError: " + what + "," + extra);

      // Returning false tells MediaPlayer the error was not handled, so its completion listener is
      // called next.
      return(false);
    }
  }
