/*
 * Tests actions that show a SceneActivity and wait for the user, and the passphrase encryption
 * actions. Each test starts a task through ExecuteService.startTask, and ServiceHost.awaitScene
 * builds the activity once the service has a pending wait. The test then drives views found by tag
 * and waits for the run to end. marker adds a step that sets a variable to "yes", so a null marker
 * shows the task stopped before reaching it.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SceneActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServiceHost host;

    @Before
    public void setUp() {
        RunLog.clear();
        host = new ServiceHost();
    }

    private static Action marker(String variable) {
        return new Action(39).setArg(0, variable).setArg(1, "yes");
    }

    private static void click(SceneActivity scene, String element) {
        // Scene elements are looked up under the content view by a tag equal to the element's
        // name.
        scene.findViewById(android.R.id.content).findViewWithTag(element).performClick();
    }

    private static File file(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void queryVariableSetsTheTypedTextOnAcceptAndStopsOnBack() throws Exception {
        Task task = new Task("ask", 0, new Action(595).setArg(0, "Your name").setArg(1, "%answer"), marker("%after"),
                new Action(40));
        ExecuteService.startTask(host.service, task, 0, -1, -1, null, null, null, null);
        SceneActivity scene = host.awaitScene();
        // The title's left margin is 10 dp turned into pixels for the test display's density.
        FrameLayout.LayoutParams title = (FrameLayout.LayoutParams) scene.findViewById(android.R.id.content)
                .findViewWithTag("Title").getLayoutParams();
        assertEquals(DisplayUtils.dpToPx(10), title.leftMargin);
        EditText edit = scene.findViewById(android.R.id.content).findViewWithTag("TextEdit1");
        edit.setText("Ada");
        // Button1 accepts the dialog, so the text typed into TextEdit1 becomes %answer and the
        // task goes on to set %after.
        click(scene, "Button1");
        host.waitForEnd();
        assertTrue(scene.isFinishing());
        assertEquals("Ada", task.getLocals().getString("%answer"));
        assertEquals("yes", task.getLocals().getString("%after"));

        // No prompt is given in arg 0, yet a scene is still shown. Back then ends the task
        // quietly, with neither variable set and no error.
        Task backed = new Task("ask", 0, new Action(595).setArg(1, "%answer"), marker("%after"), new Action(40));
        ExecuteService.startTask(host.service, backed, 0, -1, -1, null, null, null, null);
        scene = host.awaitScene();
        // Back is sent as a full key press, down and then up.
        scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.waitForEnd();
        assertNull(backed.getLocals().getString("%answer"));
        assertNull(backed.getLocals().getString("%after"));
        assertFalse(backed.hasError());
    }

    @Test
    public void enteredPassphraseMakesTheKeyThatEncryptsAndCancelStops() throws Exception {
        File plain = file(tmp.getRoot(), "notes.txt", "secret notes");
        File encrypted = new File(plain.getPath() + ".tec");
        // Action 436 takes the passphrase typed into the scene and keeps a key under the name in
        // arg 1. Action 434 then uses that name to encrypt the file, which is replaced by a .tec
        // file.
        Task task = new Task("key", 0, new Action(436).setArg(1, "entered"),
                new Action(434).setArg(0, plain.getPath()).setArg(1, "entered"), marker("%done"), new Action(40));
        ExecuteService.startTask(host.service, task, 0, -1, -1, null, null, null, null);
        SceneActivity scene = host.awaitScene();
        ((EditText) scene.findViewById(android.R.id.content).findViewWithTag("TextEdit1")).setText("open sesame");
        click(scene, "Button1");
        host.waitForEnd();
        assertFalse(plain.exists());
        assertNotEquals("secret notes", read(encrypted));
        // After the key is removed, rebuilding it from the same passphrase and the service's prefs
        // gives a key that lets action 435 restore the original text.
        StreamCrypt.removeKey("entered");
        assertTrue(StreamCrypt.ensureKeyFromPreferences("entered", "open sesame", host.service.prefs));
        host.run(new Task("decrypt", 0, new Action(435).setArg(0, encrypted.getPath()).setArg(1, "entered")));
        assertEquals("secret notes", read(plain));

        StreamCrypt.removeKey("entered");
        Task cancelled = new Task("key", 0, new Action(436).setArg(1, "entered"), marker("%done"), new Action(40));
        ExecuteService.startTask(host.service, cancelled, 0, -1, -1, null, null, null, null);
        // CancelButton leaves no key stored and stops the task before its marker, without an
        // error.
        click(host.awaitScene(), "CancelButton");
        host.waitForEnd();
        assertFalse(StreamCrypt.hasKey("entered"));
        assertNull(cancelled.getLocals().getString("%done"));
        assertFalse(cancelled.hasError());
    }

    @Test
    public void popupShowsItsTextAndHidesAtItsTimeout() throws Exception {
        long start = System.currentTimeMillis();
        // Arg 4 is the timeout in seconds, so the popup closes no earlier than 1000 ms, and the
        // task then sets %after.
        Task task = new Task("popup", 0, new Action(550).setArg(1, "Hello there").setArg(4, 1), marker("%after"),
                new Action(40));
        ExecuteService.startTask(host.service, task, 0, -1, -1, null, null, null, null);
        SceneActivity scene = host.awaitScene();
        android.widget.TextView text = scene.findViewById(android.R.id.content).findViewWithTag("Text1");
        assertEquals("Hello there", text.getText().toString());
        host.waitForEnd();
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Idling runs the main thread's pending work before isFinishing is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scene.isFinishing());
        assertEquals("yes", task.getLocals().getString("%after"));
    }

    @Test
    public void passphraseActionsEncryptAndDecryptDirectoriesAndFailWithoutKey() throws Exception {
        File dir = tmp.newFolder("docs");
        file(dir, "a.txt", "alpha");
        file(dir, "b.txt", "beta");
        // Action 423 makes key "set" from passphrase "pw", and action 428 processes the directory
        // with it. Afterwards IncludeFileFilter accepts both files and ExcludeFileFilter accepts
        // none.
        Task task = new Task("dirs", 0, new Action(423).setArg(0, "set").setArg(1, "pw"),
                new Action(428).setArg(0, dir.getPath()).setArg(1, "set"));
        host.run(task);
        assertEquals(2, dir.listFiles(new IncludeFileFilter(host.service)).length);
        assertEquals(0, dir.listFiles(new ExcludeFileFilter(host.service)).length);

        // Action 429 restores the directory and action 437 removes the key. With no key left,
        // action 434 ends in Err, while both files keep their text.
        host.run(new Task("undo", 0, new Action(429).setArg(0, dir.getPath()).setArg(1, "set"), new Action(437).setArg(0, "set"),
                new Action(434).setArg(0, new File(dir, "a.txt").getPath()).setArg(1, "set")));
        assertEquals("alpha", read(new File(dir, "a.txt")));
        assertEquals("beta", read(new File(dir, "b.txt")));
        assertFalse(StreamCrypt.hasKey("set"));
        assertEquals(RunStatus.Err, RunLog.getEntries().get(RunLog.getEntries().size() - 1).status);
    }
}
