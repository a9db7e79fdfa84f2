/*
 * Tests the music actions against Robolectric's shadow media player, reading ExecuteService's
 * static musicPlayer and musicDir to see what the service holds. track registers an empty file
 * with the shadow player under a given duration. play advances the main looper's clock by that
 * many seconds plus 100 ms, so completion and error callbacks fire. Since musicPlayer is shared
 * static state, the first test reads it while holding ExecuteService.musicLock.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServiceHost host;

    @Before
    public void setUp() {
        host = new ServiceHost();
    }

    /** A file the shadow player knows, lasting the given seconds. */
    private MediaInfo track(File dir, String name, int seconds) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        // The duration is in milliseconds, so 60 seconds becomes 60000. The second argument is a
        // preparation delay of zero.
        MediaInfo info = new MediaInfo(seconds * 1000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), info);
        return info;
    }

    private void play(long seconds) {
        // The extra 100 ms carries the clock just past the end of a track, so a 2-second track
        // completes inside play(2).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
    }

    @Test
    public void musicPlayPlaysTheFileFromItsStartPosition() throws Exception {
        track(tmp.getRoot(), "song.mp3", 60);
        String path = new File(tmp.getRoot(), "song.mp3").getPath();
        // Arg 1 is the start position in seconds, so 10 gives a position of at least 10000 ms.
        host.run(new Task("play", 0, new Action(445).setArg(0, path).setArg(1, 10)));
        play(0);
        synchronized (ExecuteService.musicLock) {
            assertTrue(ExecuteService.musicPlayer.isPlaying());
            assertEquals(DataSource.toDataSource(path), Shadows.shadowOf(ExecuteService.musicPlayer).getDataSource());
            assertTrue(ExecuteService.musicPlayer.getCurrentPosition() >= 10000);
        }
        assertEquals(path, host.global("%MTRACK"));
        assertEquals("on", host.global("%MUSIC"));
    }

    @Test
    public void musicPlayDirPlaysEachFileInTurnAndReleasesAtTheEnd() throws Exception {
        File dir = tmp.newFolder("album");
        track(dir, "1.mp3", 2);
        track(dir, "2.mp3", 2);
        track(dir, "3.mp3", 2);
        // cover.jpg sits in the folder, but the assertions show playback ending after the third
        // track.
        new File(dir, "cover.jpg").createNewFile();
        // The tracks play in name order 1, 2, 3, and %MTRACK follows each change of track.
        host.run(new Task("dir", 0, new Action(447).setArg(0, dir.getPath()).setArg(2, true)));
        assertEquals(new File(dir, "1.mp3").getPath(), host.global("%MTRACK"));
        play(2);
        assertEquals(new File(dir, "2.mp3").getPath(), host.global("%MTRACK"));
        play(2);
        assertEquals(new File(dir, "3.mp3").getPath(), host.global("%MTRACK"));
        play(2);
        assertNull(ExecuteService.musicPlayer);
        assertNull(ExecuteService.musicDir);
        assertEquals("off", host.global("%MUSIC"));
    }

    @Test
    public void aFileThatErrorsMovesOnToTheNext() throws Exception {
        File dir = tmp.newFolder("album");
        // An error one second into 1.mp3 makes the player move on, so play(1) finds 2.mp3 already
        // playing.
        track(dir, "1.mp3", 30).scheduleErrorAtOffset(1000, 1, -1004);
        track(dir, "2.mp3", 30);
        host.run(new Task("dir", 0, new Action(447).setArg(0, dir.getPath())));
        play(1);
        assertEquals(new File(dir, "2.mp3").getPath(), host.global("%MTRACK"));
        assertTrue(ExecuteService.musicPlayer.isPlaying());
    }

    @Test
    public void musicStopReleasesThePlayer() throws Exception {
        track(tmp.getRoot(), "song.mp3", 60);
        String path = new File(tmp.getRoot(), "song.mp3").getPath();
        host.run(new Task("play", 0, new Action(445).setArg(0, path)));
        // The shadow is taken before the stop because musicPlayer is null afterwards, and it is
        // kept to check that the released player reached END.
        ShadowMediaPlayer player = Shadows.shadowOf(ExecuteService.musicPlayer);
        host.run(new Task("stop", 0, new Action(449)));
        assertNull(ExecuteService.musicPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals("off", host.global("%MUSIC"));
    }
}
