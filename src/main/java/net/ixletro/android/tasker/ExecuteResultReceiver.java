/*
 * Receives the result of an ordered broadcast and passes its result code and result extras to
 * ExecuteService.handleResult, together with the task fixed at construction.
 */
package net.ixletro.android.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

  final class ExecuteResultReceiver extends BroadcastReceiver
  {
    private final Task      task;
    private final ExecuteService service;

    ExecuteResultReceiver (final ExecuteService executeService, final Task task)
    {
      service = executeService;
      this.task = task;
    }

    @Override
    public void onReceive (final Context context, final Intent intent)
    {
      // Passing true makes getResultExtras create an empty Bundle when none was set, so
      // handleResult is never given null extras.
      service.handleResult(getResultCode(), getResultExtras(true), task);
    }
  }
