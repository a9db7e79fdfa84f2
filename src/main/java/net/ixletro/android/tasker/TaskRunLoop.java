/*
 * Runs the ExecuteService worker loop. Each round prepares the queue and picks the next task under
 * taskLock. It then either runs that task's current action or, when no task is ready, polls waits
 * and tries to stop the service. The action's result code decides whether the task advances,
 * stops, repeats, jumps to another index or parks in waitTasks under a wait-group key; a result
 * may also insert a substitute action or start a child task. A scan then resumes each parked task
 * whose group has stopped waiting, and finishRun is called once the loop ends.
 */
package net.ixletro.android.tasker;

import android.os.Bundle;

import java.util.regex.Pattern;

  final class TaskRunLoop implements Runnable
  {
    private final ExecuteService service;

    TaskRunLoop (final ExecuteService executeService)
    {
      service = executeService;
    }

    public void run ()
    {
      // allDone means all work is done. failedStops counts consecutive idle rounds in which
      // stopping failed.
      boolean allDone = false;
      Task task = null;
      int failedStops = 0;
      Log.debug("E", "run");

      // exiting is checked only here and in the child wait, so a request to exit takes effect at
      // the end of the current round.
      while (!allDone && !service.exiting)
      {
        // The first read covers the case where prepareQueue throws; the read under taskLock keeps
        // the id passed later to tryStopSelf consistent with the nextTask call that found the
        // queue empty.
        int startId = service.lastStartId;
        try
        {
          service.prepareQueue();
          synchronized (service.taskLock)
          {
            task = service.nextTask();
            startId = service.lastStartId;
          }
        }
        catch (Exception e)
        {
          // A failure while choosing is reported, the queue is reset and the round is treated as
          // idle rather than ending the loop.
          service.reportError(1, "ttl: " + service.exiting, e);
          service.resetQueue();
          task = null;
        }
        if (task == null)
        {
          try
          {
            Log.debug("E", "nothing chosen, check exit");
            // The idle checks run in order: pending waits are polled first, then unfinished TTS
            // waits 200 ms, then an unfinished fix waits 1 s, then outstanding waits skip the
            // round; only when all of these are clear is stopping attempted.
            if (!service.waitGroups.isEmpty())
            {
              service.pollWaits();
            }
            else if (! service.ttsFinished())
            {
              Log.debug("E", "TTS (continued) not finished, wait a little");
              service.sleep(200);
            }
            else if (! service.fixFinished())
            {
              Log.debug("E", "Fix (continued) not finished, wait a little");
              service.sleep(1000);
            }
            else if (service.pendingWaitCount() != 0)
            {
              // other tasks are still waiting, check again on the next round
            }
            else
            {
              boolean sleepAfter = false;
              Log.debug("E", "exe sync stoplock");
              // The stop attempt runs under the static stopLock, and the 100 ms sleep is taken
              // only after the lock is released, so the lock is not held while sleeping.
              synchronized (ExecuteService.stopLock)
              {
                Log.debug("E", "exe insync stoplock");
                allDone = service.tryStopSelf(startId);
                Log.debug("E", "stopSelf: " + startId + " alldone: " + allDone + " eqtimes: " + failedStops);
                if (! allDone)
                {
                  failedStops++;
                  // Every failed attempt up to failedStops = 5 sleeps 100 ms, so stopping is forced after
                  // about half a second without work.
                  if (failedStops > 5)
                  {
                    // A forced stop marks runState as done itself, because tryStopSelf did not
                    // succeed.
                    service.runState.setDone(true);
                    Log.debug("E", "no intents arrived for half a second, stop");
                    allDone = true;
                    // leave the loop straight away, without another wait check
                    continue;
                  }
                  else
                  {
                    sleepAfter = true;
                  }
                }
              }
              Log.debug("E", "exe postsync stoplock");
              if (sleepAfter)
              {
                service.sleep(100);
              }
            }
          }
          catch (Exception e)
          {
            service.reportError(10, "checkExit", e);
          }
        }
        else
        {
          // Finding a task resets the counter, so only consecutive idle rounds count toward a
          // forced stop.
          failedStops = 0;
          Log.debug("E", "execute task: " + task.describe());
          // The start time is set only when it is still 0, so it records the first action, not
          // each later one.
          if (task.getStartTime() == 0L)
          {
            task.setStartTime(System.currentTimeMillis());
          }
          // The queue time is set as both %QTIME and %qtime locals before each action runs.
          String queueSeconds = Integer.toString(task.getQueueSeconds());
          task.setLocal("%QTIME", queueSeconds);
          task.setLocal("%qtime", queueSeconds);
          // The index is captured before execution because result handling may move it; the run
          // log records this pre-execution position.
          int depth = task.getActionIndex();
          Action taskAction = task.getCurrentAction();
          // The status starts as Disabled for a disabled action; only the error and child-failure
          // paths below overwrite it.
          RunStatus status = taskAction.isEnabled() ? RunStatus.OK : RunStatus.Disabled;

          ActionResult result = null;
          try
          {
            // Negative codes are commands: -6 converts and then advances, -4 stops without error,
            // -3 is an error, -5 advances, -2 reruns the same action, and -1 advances or parks on
            // a wait key. A code of zero or more is an action index to jump to.
            result = service.executeAction(task, taskAction, task.getActionIndex(), startId);
            if (result.code == -6)
            {
              service.convertAction(task, 39, -1, 40, true);
              task.nextAction();
            }
            else if (result.code == -4)
            {
              Log.debug("E", "result: stop task no error");
              task.stop(false);
            }
            else if (result.code == -3)
            {
              Log.debug("E", "result: stop task (error)");

              // stopOnError decides whether an error stops the task as Err or is logged as
              // ErrIgnore while the task continues.
              if (taskAction.stopOnError())
              {
                status = RunStatus.Err;
                task.stop(true);
              }
              else
              {
                Log.debug("E", "action doesn't want stop on error");
                status = RunStatus.ErrIgnore;
                Log.debug("E", "result: ok (ignore wait)");
                task.nextAction();
              }

            }
            else if (result.code == -5)
            {
              Log.debug("E", "result: ok (ignore wait)");
              task.nextAction();
            }
            else if (result.code == -2)
            {
              // The index is left unchanged, so the same action runs again on a later round.
              Log.debug("E", "result: do again");
            }
            else if (result.code == -1)
            {
              Log.debug("E", "result: ok");
              // The wait key is built from the action, the task's locals and the task id; null
              // means the action needs no wait.
              String postGroup = ActionSpec.getWaitKey(service, taskAction, task.getLocals(), task.getId());
              // Holding the waitGroups lock keeps the contains test and the park consistent with
              // other code that locks waitGroups.
              synchronized (service.waitGroups)
              {
                if (postGroup == null)
                {
                  Log.debug("E", "no wait key, next action");
                  task.nextAction();
                }
                else if (!service.waitGroups.contains(postGroup))
                {
                  // A missing group is logged as an error unless mayNotWait allows it for this
                  // action code; the task advances either way rather than parking with nothing to
                  // wait for.
                  Log.errorIf("E", !ActionSpec.mayNotWait(taskAction.getCode()), "no wait data for " + postGroup);
                  task.nextAction();
                }
                else
                {
                  // A parked task is not advanced here; the wait scan below advances it once its
                  // group stops waiting.
                  service.waitTasks.put(postGroup, task);
                }
              }
            }
            else
            {
              int index = task.getActionIndex();
              // Only backward jumps reset actions; for example, from index 7 to code 3, actions 7,
              // 6, 5 and 4 are reset, and action 3 gets prepareRepeat unless its code is 39.
              if (index > result.code)
              {
                for (int j = index; j > result.code; --j)
                {
                  task.getAction(j).reset();
                }
                Action target = task.getAction(result.code);
                if (target.getCode() != 39)
                {
                  target.prepareRepeat();
                }
              }
              task.setActionIndex(result.code);
            }
            if (result.substitute != null)
            {
              Log.debug("E", "do substitute action");
              // The substitute is inserted at the current index, so it runs next, ahead of the
              // action already there.
              task.insertAction(result.substitute, task.getActionIndex());
            }
            else if (result.child != null)
            {
              Task newTask = result.child;
              // The parent waits only when the child's priority is at least its own; otherwise the
              // child starts with -1 as the parent id and runs independently.
              boolean waitForChild = newTask.getPriority() >= task.getPriority();
              // The child status is cleared before the start, so a value left by an earlier child
              // is not mistaken for this one's.
              task.setChildStatus(null);
              int flags = task.isChild() ? 8 : 0;
              ExecuteService.startTask(service, newTask, flags, waitForChild ? task.getId() : -1, -1, null, VarManager.copyLocals(task.getLocals()), Task.getProperty(task, "task"), newTask.hasLocals() ? newTask.getLocals() : null);
              if (waitForChild)
              {
                long currentTimeMillis = System.currentTimeMillis();
                Log.debug("E", "task " + task.getName() + ": wait for child");
                // The 5000 ms limit is polled every 100 ms, so the parent waits for about 50 polls
                // at most.
                int timeout = 50 * 100;
                while (!service.exiting)
                {
                  long timeDelta = System.currentTimeMillis() - currentTimeMillis;
                  Boolean child = task.getChildStatus();
                  if (child != null)
                  {
                    Log.debug("E", "child arrived after " + timeDelta + "ms, status " + child);
                    // A false status means the child was rejected, which stops the parent with an
                    // error; true lets the parent continue.
                    if (!child)
                    {
                      Log.debug("E", "stop parent, child was rejected");
                      task.stop(true);
                      status = RunStatus.Err;
                      break;
                    }
                    break;
                  }
                  else if (timeDelta > timeout)
                  {
                    Log.warn("E", "child failed to arrive after 5s, timeout with err");
                    task.stop(true);
                    status = RunStatus.Err;
                    break;
                  }
                  else
                  {
                    service.sleep(100);
                  }
                }
              }
            }
            RunLog.record(service, service.prefs, task, depth, taskAction, result.logData, status);
          }
          catch (Exception e)
          {
            // result is null when executeAction itself threw, in which case no log data is
            // recorded.
            RunLog.record(service, service.prefs, task, depth, taskAction, result == null ? null : result.logData, RunStatus.Exception);
            service.reportError(5, "call", e);
            // The Proxy Group wait is released if it has not been already, so that group is not
            // left waiting after the failure.
            if (!ExecuteService.proxyReleased())
            {
              service.releaseWait("Proxy Group");
            }
            if (task != null)
            {
              task.stop(true);
            }
          }
        }

          // The wait scan runs after each round under taskLock, whether or not an action ran; only
          // the forced-stop path skips it.
          synchronized (service.taskLock)
          {
            if (service.waitTasks == null)
            {
              Log.error("E", "null wait tasks");
            }
            else if (service.waitTasks.size() > 0)
            {
              // The keys are copied to an array first, so entries can be removed from waitTasks
              // during the scan without disturbing the iteration.
              Object[] waitTaskKeys = service.waitTasks.keySet().toArray();
              for (int j = 0; j < waitTaskKeys.length; ++j)
              {
                final String group = (String) waitTaskKeys[j];
                try
                {
                  task = service.waitTasks.get(group);
                  if (task != null)
                  {
                    if (service.stillWaiting(group))
                    {
                      Log.debug("E", "still waiting for " + group + ": " + task.describe());
                    }
                    else
                    {
                      Log.debug("E", "finished waiting for " + group + " (task " + task.describe() + ")");


                      if (group.startsWith("Scene Group "))
                      {
                        // The scene id is the group name with the prefix removed; for example,
                        // "Scene Group 12" gives "12".
                        String sceneId = group.replaceFirst(Pattern.quote("Scene Group "), "");
                        Bundle results = SceneManager.getResults(sceneId);
                        Log.debug("E", "scene " + sceneId + " finished");
                        if (results != null && results.containsKey("%hide_reason"))
                        {
                          String hideReason = results.getString("%hide_reason");
                          Log.debug("E", "hide reason: " + hideReason);
                          // back or cancel stops the task without an error, accept applies the
                          // group-specific results below, and any other reason or a missing reason
                          // changes nothing.
                          if (hideReason.equals("back") || hideReason.equals("cancel"))
                          {
                            Log.debug("E", group + " ended with back/cancel, stop task");
                            task.stop(false);
                          }
                          else if (hideReason.equals("accept"))
                          {
                            Log.debug("E", group + " ended with accept pressed");

                            if (group.equals(ActionSpec.keySceneGroup()))
                            {
                              if (results.containsKey("%value"))
                              {
                                String passphrase = results.getString("%value");
                                // getCurrentAction still returns the waiting action here, because
                                // nextAction is called only after these results are applied; the
                                // key named by string arg 1 is replaced by one built from the
                                // entered passphrase.
                                String keyName = task.getCurrentAction().getStringArg(1).getValue();
                                StreamCrypt.removeKey(keyName);
                                StreamCrypt.ensureKeyFromPreferences(keyName, passphrase, service.prefs);
                              }
                            }
                            else if (group.equals(ActionSpec.confirmSceneGroup()))
                            {
                              Action action = task.getCurrentAction();
                              // Only when bool arg 3 is true is the variable named by string arg 1
                              // passed to applyValue.
                              boolean trueVar = action.getBoolArg(3).getValue();
                              if (trueVar)
                              {
                                String variable = action.getStringArg(1).getValue();
                                ExecuteService.applyValue(variable);

                              }
                            }
                            else if (group.equals(ActionSpec.inputSceneGroup()))
                            {
                              if (results.containsKey("%value"))
                              {
                                String value = results.getString("%value");
                                // The target variable is resolved from arg 1 against the task's
                                // locals, and a null name means no variable is set.
                                String variable = service.getVariableName(task.getCurrentAction(), 1, task.getLocals());
                                if (variable != null)
                                  VarManager.setVariable(service, variable, value, true, task.getLocals(), "qWait");
                              }

                            }

                        }
                        }
                      }

                      VarManager.releaseLocals(task.getLocals());

                      // The task advances only after the group results above have read its current
                      // action.
                      task.nextAction();
                      if (group.equals("Proxy Group"))
                      {
                        synchronized (ExecuteService.proxyLock)
                        {
                          Log.debug("E", "proxy result: " + ExecuteService.proxyResult);
                          // The proxy outcome is read under proxyLock: Cancelled stops without
                          // error, Error stops with error, NeedRestart restarts the task, and
                          // otherwise any error message is attached to the task.
                          if (ExecuteService.proxyResult == ProxyResult.Cancelled)
                          {
                            task.stop(false);
                          }
                          else if (ExecuteService.proxyResult == ProxyResult.Error)
                          {
                            task.stop(true);
                          }
                          else if (ExecuteService.proxyResult == ProxyResult.NeedRestart)
                          {
                            task.restart();
                          }
                          else if (ExecuteService.proxyErrorMessage != null)
                          {
                            task.setErrorMessage(ExecuteService.proxyErrorMessage);
                          }
                        }
                      }
                      // A group is removed only once it has finished, so a group that is still
                      // waiting stays for the next round.
                      service.waitTasks.remove(group);
                    }
                  }
                }
                catch (Exception e)
                {
                  // An exception for one group is reported, and that group stays in waitTasks
                  // while the scan goes on with the others.
                  service.reportError(9, "waitloop/" + group, e);
                }
              }
            }
          }
      }

      // finishRun runs once after the loop ends, whether it ended by a successful stop, a forced
      // stop or exiting.
      service.finishRun();
      Log.debug("E", "run: exited");

    }
  }
