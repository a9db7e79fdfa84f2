package net.ixletro.android.tasker;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Does the system's part for the task service under Robolectric: creates it and hands it each start. */
final class ServiceHost {

    final ExecuteService service = Robolectric.buildService(ExecuteService.class).create().get();
    private int startId;

    /** A global variable's value, as the app's preferences keep it. */
    String global(String name) {
        return service.getSharedPreferences(VarManager.PREFS, 0).getString(name, null);
    }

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

    /** Starts the tasks and hands on the service's starts and the main thread's work until its run has ended. */
    void run(Task... tasks) throws InterruptedException {
        for (Task task : tasks)
            ExecuteService.startTask(service, task, 0, -1, -1, null, null, null, null);
        waitForEnd();
    }

    /** Starts the scene activity that the run asks for, as the system would, once its task waits on it. */
    SceneActivity awaitScene() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            deliverStarts();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (started != null && service.pendingWaitCount() > 0)
                return Robolectric.buildActivity(SceneActivity.class,
                        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            Thread.sleep(20);
        }
        throw new AssertionError("no scene was shown");
    }

    void waitForEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!deliverStarts() && service.awaitRun(50))
                return;
        }
        throw new AssertionError("the run did not end");
    }
}
