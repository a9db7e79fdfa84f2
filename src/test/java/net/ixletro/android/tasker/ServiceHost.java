package net.ixletro.android.tasker;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Does the system's part for the task service under Robolectric: creates it and hands it each start. */
final class ServiceHost {

    final ExecuteService service = Robolectric.buildService(ExecuteService.class).create().get();
    private int startId;

    /** Hands the service the starts asked for so far; true if there were any. */
    boolean deliverStarts() {
        boolean any = false;
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(started, 0, ++startId);
            any = true;
        }
        return any;
    }

    /** Starts the tasks and hands on the service's starts until its run has ended. */
    void run(Task... tasks) throws InterruptedException {
        for (Task task : tasks)
            ExecuteService.startTask(service, task, 0, -1, -1, null, null, null, null);
        waitForEnd();
    }

    void waitForEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
            if (!deliverStarts() && service.awaitRun(50))
                return;
        throw new AssertionError("the run did not end");
    }
}
