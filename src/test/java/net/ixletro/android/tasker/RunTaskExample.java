package net.ixletro.android.tasker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: the host's part under Robolectric. Makes a task of a few actions, starts it through
 * ExecuteService.startTask and the service, and prints the run log and the variables when it ends.
 * Left out of the default test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTaskExample {

    @Test
    public void run() throws Exception {
        ExecuteService.data.addTask(new Task("Greet", 0, new Action(39).setArg(0, "%GREETING").setArg(1, "Hello %par1"),
                new Action(40)));
        Task task = new Task("Example", 0,
                new Action(39).setArg(0, "%fruit").setArg(1, "apple,pear"),
                new Action(30).setArg(0, 200),
                new Action(40),
                new Action(130).setArg(0, "Greet").setArg(2, "%fruit"),
                new Action(137));
        new ServiceHost().run(task);
        for (RunLog.Entry entry : RunLog.getEntries())
            System.out.println(entry);
        System.out.println("locals: " + task.getLocals());
        System.out.println("%GREETING = " + VarManager.getVariable(RuntimeEnvironment.getApplication(), "%GREETING", null));
    }
}
