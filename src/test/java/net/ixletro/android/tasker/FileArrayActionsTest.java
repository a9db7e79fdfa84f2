/*
 * Runs file-listing and array-sorting actions through a ServiceHost and checks the arrays they
 * leave in VarManager. Each test clears RunLog and builds a fresh host first, so the last RunLog
 * entry belongs to that test's run. The sort helper stores its input array and runs a one-action
 * task on it, and array reads the result back.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileArrayActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServiceHost host;

    @Before
    public void setUp() {
        // Clearing the shared log leaves only this test's entries, so the last entry read after
        // the failing sort is that sort's.
        RunLog.clear();
        host = new ServiceHost();
    }

    private List<String> array(String name) {
        return VarManager.getArray(host.service, name, null);
    }

    private void sort(String name, int process, String... items) throws Exception {
        // The array is rewritten before each run, so every sort below starts from the same
        // unsorted input rather than from the previous result.
        VarManager.setArray(host.service, name, Arrays.asList(items), null);
        // Arg 1 picks the ordering. The assertions expect 0 and 1 to be alphabetical ignoring
        // case, 2 and 3 to be by length, and 4 to be numeric descending.
        host.run(new Task("sort", 0, new Action(369).setArg(0, name).setArg(1, process)));
    }

    @Test
    public void listFilesFillsAnArrayWithTheMatchingNames() throws Exception {
        File dir = tmp.getRoot();
        for (String name : new String[] { "b.txt", "a.txt", "notes.log", ".hidden" })
            new File(dir, name).createNewFile();
        new File(dir, "archive").mkdir();
        // Expected entries are full paths, the directory plus a slash plus the name, as in
        // <dir>/a.txt.
        String d = dir.getPath() + "/";
        // Arg 1 is a pattern: "*.txt" keeps only a.txt and b.txt, and plain "a" keeps a.txt and
        // archive. Arg 2 true adds the dot file, giving five entries against the four of %ALL,
        // with .hidden sorted first.
        host.run(new Task("list", 0, new Action(412).setArg(0, dir.getPath()).setArg(4, "%ALL"),
                new Action(412).setArg(0, dir.getPath()).setArg(1, "*.txt").setArg(4, "%TXT"),
                new Action(412).setArg(0, dir.getPath()).setArg(1, "a").setArg(4, "%A"),
                new Action(412).setArg(0, dir.getPath()).setArg(2, true).setArg(4, "%HIDDEN")));
        // Directories are listed alongside files, and the dot file is left out unless it is asked
        // for.
        assertEquals(Arrays.asList(d + "a.txt", d + "archive", d + "b.txt", d + "notes.log"), array("%ALL"));
        assertEquals(Arrays.asList(d + "a.txt", d + "b.txt"), array("%TXT"));
        assertEquals(Arrays.asList(d + "a.txt", d + "archive"), array("%A"));
        assertEquals(d + ".hidden", array("%HIDDEN").get(0));
        assertEquals(5, array("%HIDDEN").size());
    }

    @Test
    public void arrayProcessSortsEachWayAndRejectsANonNumber() throws Exception {
        String[] words = { "pear", "Apple", "fig", "banana" };
        sort("%W", 0, words);
        assertEquals(Arrays.asList("Apple", "banana", "fig", "pear"), array("%W"));
        sort("%W", 1, words);
        assertEquals(Arrays.asList("pear", "fig", "banana", "Apple"), array("%W"));
        sort("%W", 2, words);
        assertEquals(Arrays.asList("fig", "pear", "Apple", "banana"), array("%W"));
        sort("%W", 3, words);
        assertEquals(Arrays.asList("banana", "Apple", "pear", "fig"), array("%W"));
        sort("%N", 4, "7", "42", "-3", "10");
        assertEquals(Arrays.asList("42", "10", "7", "-3"), array("%N"));

        // A non-number in numeric mode leaves the array as it was and ends the action with Err.
        sort("%N", 4, "7", "seven");
        assertEquals(Arrays.asList("7", "seven"), array("%N"));
        RunLog.Entry last = RunLog.getEntries().get(RunLog.getEntries().size() - 1);
        assertEquals(RunStatus.Err, last.status);
    }
}
