/*
 * When a track finishes, updates the music state variables. It then either releases the shared
 * static player or, when a directory is playing, moves on to the next file. All of this runs while
 * holding ExecuteService.musicLock, the lock under which musicPlayer and musicDir are read and
 * changed here.
 */
package net.ixletro.android.tasker;

import android.media.MediaPlayer;

  final class MusicCompletionListener implements MediaPlayer.OnCompletionListener
  {
    private final ExecuteService service;

    MusicCompletionListener (final ExecuteService executeService)
    {
      service = executeService;
    }

    @Override
    public void onCompletion (final MediaPlayer mediaPlayer)
    {
      synchronized (ExecuteService.musicLock)
      {
        Log.debug("E", "playMusicFile: onCompletion: have player: " + (ExecuteService.musicPlayer != null));

        // The player may already have been released and set to null, in which case nothing is
        // done.
        if (ExecuteService.musicPlayer != null)
        {
          VarManager.updateMusicState(service, true);
          if (ExecuteService.musicDir == null)
          {
            Log.debug("E", "no playing dir, release");
            ExecuteService.musicPlayer.release();
            // The field is cleared after release so that later checks under musicLock see that
            // there is no player.
            ExecuteService.musicPlayer = null;
          }
          else
          {
            Log.debug("E", "start dir player loop");
            service.playNextInDir();
          }
        }
      }
    }
  }
