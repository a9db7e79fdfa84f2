/*
 * Runs tasks through ExecuteService using a ServiceHost helper, then checks the RunLog entries,
 * task error state and variables they leave. The tests cover action order in loops, ignored
 * errors, disabled actions and exceptions, child tasks and priority, stopping by name, queue time,
 * local versus global variables, and a task parked on a wait group. RunLog is cleared and a new
 * host is made before each test, so each log holds only that test's runs.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ExecuteServiceTest {

    private ServiceHost host;

    @Before
    public void setUp() {
        RunLog.clear();
        host = new ServiceHost();
    }

    /**
     * Collects a "code status" string for each of one task's log entries, in log order.
     */
    private static List<String> log(String task) {
        List<String> entries = new ArrayList<String>();
        for (RunLog.Entry e : RunLog.getEntries())
            if (e.task.equals(task))
                entries.add(e.code + " " + e.status);
        return entries;
    }

    /**
     * Builds action 39 from a variable name and an item list. In these tests it sets the variable
     * to each item in turn, and action 40 closes the loop.
     */
    private static Action forEach(String variable, String items) {
        return new Action(39).setArg(0, variable).setArg(1, items);
    }

    @Test
    public void runsFlowActionsInOrderAndStopsItself() throws Exception {
        // Looping over a, b and c logs 39 and 40 three times, then one more 39 that jumps past the
        // loop. Action 30 with 300 holds the run for at least 300 ms. The log ends at 137, so the
        // final 30 never runs, and the service stops itself.
        long start = System.currentTimeMillis();
        Task task = new Task("flow", 0, forEach("%x", "a,b,c"), new Action(40), new Action(30).setArg(0, 300),
                new Action(135).setArg(1, 6), new Action(137).setArg(0, true), new Action(137), new Action(30));
        host.run(task);
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertEquals("c", task.getLocals().getString("%x"));
        List<String> entries = log("flow");
        assertEquals("[39 OK, 40 OK, 39 OK, 40 OK, 39 OK, 40 OK, 39 OK, 30 OK]", entries.subList(0, 8).toString());
        assertEquals("[30 OK, 135 OK, 137 OK]", entries.subList(entries.size() - 3, entries.size()).toString());
        assertFalse(task.hasError());
        assertTrue(Shadows.shadowOf(host.service).isStoppedBySelf());
    }

    @Test
    public void recordsErrorsDisabledActionsAndExceptions() throws Exception {
        // In carryOn, 135 with argument 99 fails but has stop-on-error off, so it is logged
        // ErrIgnore and the task goes on. The disabled 137 is logged Disabled. Action 39 with an
        // empty variable name is logged Exception, and 30 never runs. In stops, the same failure
        // with the default setting ends the task at once.
        Task carryOn = new Task("carry on", 0, new Action(135).setArg(1, 99).setStopOnError(false),
                new Action(137).setArg(0, true).setEnabled(false), forEach("", "a"), new Action(30));
        Task stops = new Task("stops", 0, new Action(135).setArg(1, 99), new Action(137));
        host.run(carryOn, stops);
        assertEquals("[135 ErrIgnore, 137 Disabled, 39 Exception]", log("carry on").toString());
        assertEquals("[135 Err]", log("stops").toString());
        assertTrue(carryOn.hasError());
        assertTrue(stops.hasError());
    }

    @Test
    public void runTaskStartsChildThatParentWaitsForOnlyAtEqualPriority() throws Exception {
        // The child sets the global %GOT from %par1 and %par2, which come from arguments 2 and 3
        // of action 130. %who is expanded from the parent's locals to "world".
        ExecuteService.data.addTask(new Task("child", 0, forEach("%GOT", "%par1 %par2"), new Action(40)));
        Action runChild = new Action(130).setArg(0, "child").setArg(1, 5).setArg(2, "hello").setArg(3, "%who");
        Task parent = new Task("parent", 5, runChild, forEach("%after", "x"), new Action(40));
        parent.setLocal("%who", "world");
        host.run(parent);
        assertEquals("hello world", host.global("%GOT"));
        // At equal priority 5, the child's entry comes right after the parent's 130, so the parent
        // waited for it.
        assertEquals("[130 OK]", log("parent").subList(0, 1).toString());
        assertEquals("child", RunLog.getEntries().get(1).task);
        assertFalse(parent.hasError());

        RunLog.clear();
        // With priority 4 the parent goes on without waiting, and the child's entry is logged
        // last.
        runChild.setArg(1, 4);
        host.run(new Task("parent", 5, runChild, forEach("%after", "x"), new Action(40)));
        assertEquals("child", RunLog.getEntries().get(RunLog.getEntries().size() - 1).task);
    }

    @Test
    public void eachRunOfAnAppTaskStartsFromItsSavedActions() throws Exception {
        ExecuteService.data.addTask(new Task("looper", 0, forEach("%LOOPED", "a,b,c"), new Action(137)));
        Action runLooper = new Action(130).setArg(0, "looper");
        host.run(new Task("twice", 0, runLooper, runLooper));
        // Each run of looper logs one 39 and a 137, and %LOOPED stays "a". This shows the second
        // run starts from the task's first action, not from where the first run stopped.
        assertEquals("[39 OK, 137 OK, 39 OK, 137 OK]", log("looper").toString());
        assertEquals("a", host.global("%LOOPED"));
    }

    @Test
    public void stopByNameStopsTheNamedTaskAndGoesOn() throws Exception {
        // The stopper's 137, with argument 1 naming another task, stops that task before it sets
        // %NAMED and marks it in error. The stopper itself goes on to set %AFTER.
        Task named = new Task("named", 0, forEach("%NAMED", "ran"), new Action(40));
        Task stopper = new Task("stopper", 0, new Action(137).setArg(0, true).setArg(1, "named"),
                forEach("%AFTER", "yes"), new Action(40));
        host.run(named, stopper);
        assertTrue(named.hasError());
        assertNull(host.global("%NAMED"));
        assertEquals("yes", host.global("%AFTER"));
        assertFalse(stopper.hasError());
    }

    @Test
    public void queueTimeCountsFromWhenTheTaskIsQueued() throws Exception {
        // The task is built, then left for over a second before running. %qtime still reads 0, so
        // the queue time counts from when the task is queued rather than from when it was built.
        Task task = new Task("queued", 0, new Action(30));
        Thread.sleep(1100);
        host.run(task);
        assertEquals("0", task.getLocals().getString("%qtime"));
    }

    @Test
    public void keepsGlobalsInPreferencesAndLowerCaseNamesLocal() throws Exception {
        // A global written straight into the service's preferences is used in expansion. A
        // lower-case name stays local to the task, an upper-case name becomes global, and the
        // local %QTIME is also set.
        SharedPreferences prefs = host.service.getSharedPreferences(VarManager.PREFS, 0);
        prefs.edit().putString("%NAME", "Bob").commit();
        Task task = new Task("vars", 0, forEach("%greeting", "hi %NAME"), new Action(40),
                forEach("%RESULT", "%greeting! %qtime"), new Action(40));
        host.run(task);
        assertEquals("hi Bob", task.getLocals().getString("%greeting"));
        assertNull(host.global("%greeting"));
        assertEquals("hi Bob! 0", host.global("%RESULT"));
        assertEquals("0", task.getLocals().getString("%QTIME"));
    }

    @Test
    public void parkedTaskGoesOnWhenItsWaitIsReleased() throws Exception {
        Task task = new Task("waits", 0, new Action(902), forEach("%RESUMED", "yes"), new Action(40));
        // The group is added and the task filed under it while holding the waitGroups lock. Action
        // 902 waits in this group.
        synchronized (host.service.waitGroups) {
            host.service.waitGroups.add("Fix Group");
            host.service.waitTasks.put("Fix Group", task);
        }
        ExecuteService.startTask(host.service, task, 0, -1, -1, null, null, null, null);
        host.deliverStarts();
        // Within 400 ms the run does not end, and one wait is pending. releaseWait lets the task
        // go on to set %RESUMED, and no entry is logged for 902.
        assertFalse(host.service.awaitRun(400));
        assertEquals(1, host.service.pendingWaitCount());
        assertNull(host.global("%RESUMED"));
        host.service.releaseWait("Fix Group");
        host.waitForEnd();
        assertEquals("yes", host.global("%RESUMED"));
        assertEquals("[39 OK, 40 OK, 39 OK]", log("waits").toString());
    }
}
