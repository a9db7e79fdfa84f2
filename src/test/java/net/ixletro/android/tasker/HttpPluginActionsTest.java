/*
 * Checks HTTP get and post actions against a local echo server, and plug-in actions against a
 * receiver registered in the Robolectric application. echoServer replies 201 with the method,
 * path, user agent and body, so each test can compare the %HTTPDATA global with what the action
 * sent. ringBell installs a fake plug-in through PluginRegistryTest.plugin and refreshes the
 * registry. Its receiver answers with the code held in result[0], which a test may change between
 * runs. Tasks go through ServiceHost, which delivers service starts and idles the main looper
 * until the run ends.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HttpPluginActionsTest {

    private ServiceHost host;

    @Before
    public void setUp() {
        RunLog.clear();
        host = new ServiceHost();
    }

    /** A local server that answers 201 with the request's method, path, user agent and body. */
    private static HttpServer echoServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress, so tests never
        // clash on a fixed one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Fields are joined by single spaces, so an empty GET body leaves a trailing space, as
            // in "GET /page?q=1&r=2 probe ".
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("User-Agent") + " " + body).getBytes(StandardCharsets.UTF_8);
            // Because the reply code is 201 and not 200, the check of %HTTPCODE shows the stored
            // code is the server's own.
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    /** The "Ring Bell" plug-in action, whose plug-in answers with result[0] and its pitch in %rung. */
    private static Action ringBell(final int[] result) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginRegistryTest.plugin(Shadows.shadowOf(app.getPackageManager()), "Ring Bell", PluginType.Action);
        PluginRegistry.refresh(app, PluginType.Action);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug-in's settings arrive in the bundle extra, so the pitch a test puts into
                // the action's bundle arg 0 is read here.
                int pitch = intent.getBundleExtra(ExecuteService.EXTRA_BUNDLE).getInt("pitch");
                getResultExtras(true).putString("%rung", "pitch " + pitch);
                // result is a one-element array, so a test can change the answer after the
                // receiver is registered. RESULT_OK lets the task go on with %rung set, and
                // RESULT_CANCELED leaves it in error.
                setResultCode(result[0]);
            }
        }, new IntentFilter(ExecuteService.FIRE_SETTING));
        return new Action(PluginRegistry.getCodeByName(PluginType.Action, "Ring Bell"));
    }

    @Test
    public void httpGetAndPostReachTheServerAndAClosedPortFails() throws Exception {
        HttpServer server = echoServer();
        String address = "127.0.0.1:" + server.getAddress().getPort();
        try {
            // Arg 2 holds key=value lines, which a GET turns into a query string joined by &: q=1
            // and r=2 give ?q=1&r=2. Arg 4 is sent as the user agent.
            host.run(new Task("get", 0, new Action(118).setArg(0, address).setArg(1, "page").setArg(2, "q=1\nr=2")
                    .setArg(4, "probe")));
            assertEquals("201", host.global("%HTTPCODE"));
            assertEquals("GET /page?q=1&r=2 probe ", host.global("%HTTPDATA"));
            // A POST sends arg 2 as the body instead, so "a=1" shows after the user agent.
            host.run(new Task("post", 0, new Action(116).setArg(0, address).setArg(1, "/form").setArg(2, "a=1")
                    .setArg(4, "probe")));
            assertEquals("POST /form probe a=1", host.global("%HTTPDATA"));
        } finally {
            server.stop(0);
        }

        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // request to it fails and the action ends in Err.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        host.run(new Task("refused", 0, new Action(118).setArg(0, "127.0.0.1:" + closed)));
        assertEquals(RunStatus.Err, RunLog.getEntries().get(RunLog.getEntries().size() - 1).status);
    }

    @Test
    public void pluginActionWaitsForItsPluginAndSetsItsVariables() throws Exception {
        final int[] result = { Activity.RESULT_OK };
        // With arg 3 set, the task waits for the plug-in's answer before running the next action.
        Action ring = ringBell(result).setArg(3, 10);
        ring.getBundleArg(0).putInt("pitch", 5);
        // This step sets %after from %rung, so %after shows whether the plug-in's variable reached
        // the task.
        Task task = new Task("ring", 0, ring, new Action(39).setArg(0, "%after").setArg(1, "%rung"), new Action(40));
        host.run(task);
        assertEquals("pitch 5", task.getLocals().getString("%after"));
        assertFalse(task.hasError());

        // A cancelled answer leaves the task in error, and it stops before %after is set.
        result[0] = Activity.RESULT_CANCELED;
        Task failed = new Task("ring", 0, ring, new Action(39).setArg(0, "%after").setArg(1, "%rung"), new Action(40));
        host.run(failed);
        assertTrue(failed.hasError());
        assertNull(failed.getLocals().getString("%after"));
    }

    @Test
    public void httpPostOfAFileSendsItsContents() throws Exception {
        // When arg 2 names an existing file, the post sends the file's contents, b=2, rather than
        // the path text.
        File form = new File(RuntimeEnvironment.getApplication().getCacheDir(), "form.txt");
        Files.write(form.toPath(), "b=2".getBytes(StandardCharsets.UTF_8));
        HttpServer server = echoServer();
        try {
            host.run(new Task("post file", 0, new Action(116).setArg(0, "127.0.0.1:" + server.getAddress().getPort())
                    .setArg(1, "/form").setArg(2, form.getPath()).setArg(4, "probe")));
            assertEquals("POST /form probe b=2", host.global("%HTTPDATA"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pluginAnswersThatNoWaitExpectsAreIgnored() throws Exception {
        final int[] result = { Activity.RESULT_CANCELED };
        Action ring = ringBell(result);
        // Without arg 3 the task does not wait, so the cancelled answer that arrives after it ends
        // leaves it without an error.
        Task ended = new Task("no wait", 0, ring);
        ExecuteService.startTask(host.service, ended, 0, -1, -1, null, null, null, null);
        host.deliverStarts();
        assertTrue(host.service.awaitRun(5000));
        // Idling the main looper delivers the plug-in's broadcast only after the run has already
        // ended.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ended.hasError());

        // setArg changes the shared ring action in place, and action 30 keeps the task running
        // after the plug-in step. The loop waits up to 5 seconds (250 × 20 ms) for the task to
        // move past that step. The cancelled answer that idle then delivers comes too late and
        // leaves no error.
        Task late = new Task("late", 0, ring.setArg(3, 1), new Action(30).setArg(0, 1500));
        ExecuteService.startTask(host.service, late, 0, -1, -1, null, null, null, null);
        host.deliverStarts();
        for (int i = 0; i < 250 && late.getActionIndex() == 0; i++)
            Thread.sleep(20);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        host.waitForEnd();
        assertFalse(late.hasError());
    }
}
