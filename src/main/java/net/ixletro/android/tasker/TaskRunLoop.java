package net.ixletro.android.tasker;

import android.os.Bundle;

import java.util.regex.Pattern;

  /**
   * Main task loop. It runs one action per round until all work is done and the stop succeeds, or
   * until the service is exiting.
   */
  final class TaskRunLoop implements Runnable
  {
    private final ExecuteService s;

    TaskRunLoop (final ExecuteService executeService)
    {
      s = executeService;
    }

    public void run ()
    {
      // b means all work is done. n2 counts consecutive idle rounds in which stopping failed.
      boolean b = false;
      Task ttl =null;
      int n2 = 0;
      Log.debug("E", "run");

      while (!b && !s.exiting)
      {
        // Default start id, kept if preparing the queue throws.
        int i=s.lastStartId;
        try
        {
          s.prepareQueue();
          // The next task and the start id are read under one lock so that they match.
          synchronized (s.taskLock)
          {
            ttl = s.nextTask();
            i = s.lastStartId;
          }
        }
        catch (Exception e)
        {
          s.reportError(1, "ttl: " + s.exiting, e);
          // After a queue failure the round is treated as idle.
          s.resetQueue();
          ttl = null;
        }
        if (ttl == null)
        {
          try
          {
            Log.debug("E", "nothing chosen, check exit");
            // Idle priority: poll waits, then wait for TTS (200 ms), then for the fix (1000 ms),
            // then for other waiting tasks. Only then try to stop.
            if (!s.waitGroups.isEmpty())
            {
              s.pollWaits();
            }
            else if (! s.ttsFinished())
            {
              Log.debug("E", "TTS (continued) not finished, wait a little");
              s.sleep(200);
            }
            else if (! s.fixFinished())
            {
              Log.debug("E", "Fix (continued) not finished, wait a little");
              s.sleep(1000);
            }
            else if (s.pendingWaitCount() != 0)
            {
              // other tasks are still waiting, check again on the next round
            }
            else
            {
              boolean b3 = false;
              Log.debug("E", "exe sync stoplock");
              Object syncObj = ExecuteService.stopLock;
              synchronized (syncObj)
              {
                Log.debug("E", "exe insync stoplock");
                // Stopping is attempted while holding stopLock.
                b = s.tryStopSelf(i);
                Log.debug("E", "stopSelf: " + i + " alldone: " + b + " eqtimes: " + n2);
                if (! b)
                {
                  n2++;
                  // Every failed attempt up to n2 = 5 sleeps 100 ms, so stopping is forced after
                  // about half a second without work.
                  if (n2 > 5)
                  {
                    s.runState.setDone(true);
                    Log.debug("E", "no intents arrived for half a second, stop");
                    b = true;
                    // leave the loop straight away, without another wait check
                    continue;
                  }
                  else
                  {
                    b3 = true;
                  }
                }
              }
              Log.debug("E", "exe postsync stoplock");
              // The sleep happens outside stopLock so the lock is not held while idle.
              if (b3)
              {
                s.sleep(100);
              }
            }
          }
          catch (Exception e)
          {
            s.reportError(10, "checkExit", e);
          }
        }
        else
        {
          // Any task that runs restarts the idle count.
          n2 = 0;
          Log.debug("E", "execute task: " + ttl.describe());
          // The start time is set only once, at the task's first action.
          if (ttl.getStartTime() == 0L)
          {
            ttl.setStartTime(System.currentTimeMillis());
          }
          int n3 = ttl.getQueueSeconds();
          String string = Integer.toString(n3);
          ttl.setLocal("%QTIME", string);
          ttl.setLocal("%qtime", string);
          // The index is saved before execution because running the action moves it.
          int depth = ttl.getActionIndex();
          Action taskAction = ttl.getCurrentAction();
          RunStatus set = taskAction.isEnabled() ? RunStatus.OK : RunStatus.Disabled;

          ActionResult result = null;
          try
          {
            // Negative codes are status values. A zero or positive code is the index of the action
            // to jump to.
            result = s.executeAction(ttl, taskAction, ttl.getActionIndex(), i);
            if (result.code == -6)
            {
              s.convertAction(ttl, 39, -1, 40, true);
              ttl.nextAction();
            }
            else if (result.code == -4)
            {
              Log.debug("E", "result: stop task no error");
              ttl.stop(false);
            }
            else if (result.code == -3)
            {
              Log.debug("E", "result: stop task (error)");

              // On error the task stops only if the action asks for it. Otherwise the error is
              // logged as ignored and the task continues.
              if (taskAction.stopOnError())
              {
                set = RunStatus.Err;
                ttl.stop(true);
              }
              else
              {
                Log.debug("E", "action doesn't want stop on error");
                set = RunStatus.ErrIgnore;
                Log.debug("E", "result: ok (ignore wait)");
                ttl.nextAction();
              }

            }
            else if (result.code == -5)
            {
              Log.debug("E", "result: ok (ignore wait)");
              ttl.nextAction();
            }
            else if (result.code == -2)
            {
              // The index is unchanged, so the same action runs next round.
              Log.debug("E", "result: do again");
            }
            else if (result.code == -1)
            {
              Log.debug("E", "result: ok");
              String postGroup = ActionSpec.getWaitKey(s, taskAction, ttl.getLocals(), ttl.getId());
              Object waitTasks = s.waitGroups;
              // The key check and the parking of the task happen under waitGroups. A parked task
              // resumes in the wait loop below.
              synchronized (waitTasks)
              {
                if (postGroup == null)
                {
                  Log.debug("E", "no wait key, next action");
                  ttl.nextAction();
                }
                else if (!s.waitGroups.contains(postGroup))
                {
                  Log.errorIf("E", !ActionSpec.mayNotWait(taskAction.getCode()), "no wait data for " + postGroup);
                  ttl.nextAction();
                }
                else
                {
                  s.waitTasks.put(postGroup, ttl);
                }
              }
            }
            else
            {
              int n4 = ttl.getActionIndex();
              // On a backward jump, every action after the target is reset. E.g. from 7 to 3,
              // actions 7, 6, 5 and 4 are reset.
              if (n4 > result.code)
              {
                for (int n5 = n4; n5 > result.code; --n5)
                {
                  ttl.getAction(n5).reset();
                }
                Action taskAction2 = ttl.getAction(result.code);
                if (taskAction2.getCode() != 39)
                {
                  taskAction2.prepareRepeat();
                }
              }
              ttl.setActionIndex(result.code);
            }
            if (result.substitute != null)
            {
              Log.debug("E", "do substitute action");
              // Inserted at the current index so that it runs next.
              ttl.insertAction(result.substitute, ttl.getActionIndex());
            }
            else if (result.child != null)
            {
              Task newTask = result.child;
              boolean b6;
              // A child of equal or higher priority makes the parent wait, since the parent's id
              // is passed. A lower-priority child runs unlinked (-1).
              if (newTask.getPriority() >= ttl.getPriority())
              {
                b6 = true;
              }
              else
              {
                b6 = false;
              }
              // Cleared before starting so that an earlier status is not taken as this child's.
              ttl.setChildStatus(null);
              int n6 = ttl.isChild() ? 8 : 0;
              ExecuteService.startTask(s, newTask, n6, b6 ? ttl.getId() : -1, -1, null, VarManager.copyLocals(ttl.getLocals()), Task.getProperty(ttl, "task"), newTask.hasLocals() ? newTask.getLocals() : null);
              if (b6)
              {
                long currentTimeMillis = System.currentTimeMillis();
                Log.debug("E", "task " + ttl.getName() + ": wait for child");
                // 5000 ms limit, polled every 100 ms. A rejected child or a timeout stops the
                // parent with an error.
                int timeout = 50 * 100;
                while (!s.exiting)
                {
                  long timeDelta = System.currentTimeMillis() - currentTimeMillis;
                  Boolean child = ttl.getChildStatus();
                  if (child != null)
                  {
                    Log.debug("E", "child arrived after " + timeDelta + "ms, status " + child);
                    if (!child)
                    {
                      Log.debug("E", "stop parent, child was rejected");
                      ttl.stop(true);
                      set = RunStatus.Err;
                      break;
                    }
                    break;
                  }
                  else if (timeDelta > timeout)
                  {
                    Log.warn("E", "child failed to arrive after 5s, timeout with err");
                    ttl.stop(true);
                    set = RunStatus.Err;
                    break;
                  }
                  else
                  {
                    s.sleep(100);
                  }
                }
              }
            }
            RunLog.record(s, s.prefs, ttl, depth, taskAction, result.logData, set);
          }
          catch (Exception e2)
          {
            // result is null when executeAction itself threw.
            RunLog.record(s, s.prefs, ttl, depth, taskAction, result == null ? null : result.logData, RunStatus.Exception);
            s.reportError(5, "call", e2);
            if (!ExecuteService.proxyReleased())
            {
              s.releaseWait("Proxy Group");
            }
            if (ttl != null)
            {
              ttl.stop(true);
            }
          }
        }

          // Runs after every round except the forced stop. Keys are copied because finished
          // entries are removed while iterating.
          synchronized (s.taskLock)
          {
            if (s.waitTasks == null)
            {
              Log.error("E", "null wait tasks");
            }
            else if (s.waitTasks.size() > 0)
            {
              Object[] waitTaskKeys = s.waitTasks.keySet().toArray();
              int length2 = waitTaskKeys.length;
              for (int j = 0; j < length2; ++j)
              {
                final String s2 = (String) waitTaskKeys[j];
                try
                {
                  ttl = (Task) s.waitTasks.get(s2);
                  if (ttl != null)
                  {
                    if (s.stillWaiting(s2))
                    {
                      Log.debug("E", "still waiting for " + s2 + ": " + ttl.describe());
                    }
                    else
                    {
                      Log.debug("E", "finished waiting for " + s2 + " (task " + ttl.describe() + ")");


                      if (s2.startsWith("Scene Group "))
                      {
                        String sid = s2.replaceFirst(Pattern.quote("Scene Group "), "");
                        Bundle rb = SceneManager.getResults(sid);
                        Log.debug("E", "scene " + sid + " finished");
                        // back or cancel stops the task without error. accept applies the scene's
                        // value according to which group it was.
                        if (rb != null && rb.containsKey("%hide_reason"))
                        {
                          String hr = rb.getString("%hide_reason");
                          Log.debug("E", "hide reason: " + hr);
                          if (hr.equals("back") || hr.equals("cancel"))
                          {
                            Log.debug("E", s2 + " ended with back/cancel, stop task");
                            ttl.stop(false);
                          }
                          else if (hr.equals("accept"))
                          {
                            Log.debug("E", s2 + " ended with accept pressed");

                            if (s2.equals(ActionSpec.keySceneGroup()))
                            {
                              if (rb.containsKey("%value"))
                              {
                                String fn = rb.getString("%value");
                                String v = ttl.getCurrentAction().getStringArg(1).getValue();
                                // Any existing key under that name is removed before it is set
                                // again from the entered value.
                                StreamCrypt.removeKey(v);
                                StreamCrypt.ensureKeyFromPreferences(v, fn, s.prefs);
                              }
                            }
                            else if (s2.equals(ActionSpec.confirmSceneGroup()))
                            {
                              Action ac1 = ttl.getCurrentAction();
                              boolean trueVar = ac1.getBoolArg(3).getValue();
                              if (trueVar)
                              {
                                String v = ac1.getStringArg(1).getValue();
                                ExecuteService.applyValue(v);

                              }
                            }
                            else if (s2.equals(ActionSpec.inputSceneGroup()))
                            {
                              if (rb.containsKey("%value"))
                              {
                                String fn = rb.getString("%value");
                                String v = s.getVariableName(ttl.getCurrentAction(), 1, ttl.getLocals());
                                if (v != null)
                                  VarManager.setVariable(s, v, fn, true, ttl.getLocals(), "qWait");
                              }

                            }

                        }
                        }
                      }

                      // Locals are released and the task advances before the proxy result can stop
                      // or restart it.
                      VarManager.releaseLocals(ttl.getLocals());

                      ttl.nextAction();
                      if (s2.equals("Proxy Group"))
                      {
                        // Checked under proxyLock. Cancelled stops without error, Error stops with
                        // error, NeedRestart restarts; otherwise only an error message is passed
                        // on.
                        Object resultAndErrorMsg = ExecuteService.proxyLock;
                        synchronized (resultAndErrorMsg)
                        {
                          Log.debug("E", "proxy result: " + ExecuteService.proxyResult);
                          if (ExecuteService.proxyResult == ProxyResult.Cancelled)
                          {
                            ttl.stop(false);
                          }
                          else if (ExecuteService.proxyResult == ProxyResult.Error)
                          {
                            ttl.stop(true);
                          }
                          else if (ExecuteService.proxyResult == ProxyResult.NeedRestart)
                          {
                            ttl.restart();
                          }
                          else if (ExecuteService.proxyErrorMessage != null)
                          {
                            ttl.setErrorMessage(ExecuteService.proxyErrorMessage);
                          }
                        }
                      }
                      s.waitTasks.remove(s2);
                    }
                  }
                }
                catch (Exception e4)
                {
                  // A failing key is reported and the other keys are still processed.
                  s.reportError(9, "waitloop/" + s2, e4);
                }
              }
            }
          }
      }

      s.finishRun();
      Log.debug("E", "run: exited");

    }
  }
