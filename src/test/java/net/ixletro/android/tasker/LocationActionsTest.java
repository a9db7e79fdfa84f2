/*
 * Runs the location-fix action 902 against Robolectric's shadow location manager and checks the
 * globals it sets and how its wait ends. setUp enables the GPS and network providers. getFix
 * starts a task whose step after the fix sets %after, and returns once the service reports a
 * pending wait, so a fix simulated after that reaches a waiting task. fix feeds a location three
 * seconds old and idles the main looper so the listener runs at once.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationActionsTest {

    private ServiceHost host;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        RunLog.clear();
        host = new ServiceHost();
        locations = Shadows.shadowOf((LocationManager) host.service.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Starts a task that gets a fix from the source, and waits until it waits for the fix. */
    private Task getFix(int source, int timeoutSeconds) throws Exception {
        Task task = new Task("fix", 0, new Action(902).setArg(0, source).setArg(1, timeoutSeconds),
                new Action(39).setArg(0, "%after").setArg(1, "yes"), new Action(40));
        ExecuteService.startTask(host.service, task, 0, -1, -1, null, null, null, null);
        long end = System.currentTimeMillis() + 10000;
        // Starts must be delivered inside the loop, because the task only reaches the service
        // through onStartCommand. The loop gives up after 10 seconds without failing the test.
        while (host.service.pendingWaitCount() == 0 && System.currentTimeMillis() < end) {
            host.deliverStarts();
            Thread.sleep(20);
        }
        return task;
    }

    private void fix(String provider, double lat, double lon, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        // Dating the fix three seconds back shows up as %LOCAGE "3", a value in seconds.
        location.setTime(System.currentTimeMillis() - 3000);
        locations.simulateLocation(location);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsAndNetworkFixesSetTheLocationVariables() throws Exception {
        // Source 0 fills %LOC and %LOCACC, and source 1 fills %LOCN and %LOCNACC. The second
        // argument is the timeout in seconds.
        Task task = getFix(0, 30);
        fix(LocationManager.GPS_PROVIDER, 51.5, -0.125, 5);
        host.waitForEnd();
        assertEquals("51.5,-0.125", host.global("%LOC"));
        assertEquals("5.0", host.global("%LOCACC"));
        assertEquals("3", host.global("%LOCAGE"));
        assertEquals("yes", task.getLocals().getString("%after"));

        task = getFix(1, 30);
        fix(LocationManager.NETWORK_PROVIDER, 48.75, 2.25, 800);
        host.waitForEnd();
        assertEquals("48.75,2.25", host.global("%LOCN"));
        assertEquals("800.0", host.global("%LOCNACC"));
        assertFalse(task.hasError());
        assertTrue(host.service.fixFinished());
    }

    @Test
    public void oneWorseGpsFixIsToleratedAndTheNextStopsUpdates() throws Exception {
        Task task = getFix(0, 30);
        // Accuracy grows from 50 to 80 to 120, each fix worse than the one before. The first worse
        // fix keeps the wait open and the second ends it, and the last fix is the one kept in
        // %LOC.
        fix(LocationManager.GPS_PROVIDER, 1, 1, 50);
        fix(LocationManager.GPS_PROVIDER, 2, 2, 80);
        assertFalse(host.service.fixFinished());
        assertEquals(1, host.service.pendingWaitCount());
        fix(LocationManager.GPS_PROVIDER, 3, 3, 120);
        assertTrue(host.service.fixFinished());
        host.waitForEnd();
        assertEquals("3.0,3.0", host.global("%LOC"));
        assertEquals("yes", task.getLocals().getString("%after"));
    }

    @Test
    public void noFixEndsTheWaitAtTheTimeoutWithAnError() throws Exception {
        long start = System.currentTimeMillis();
        // Source 2 gets no simulated fix, so only the one-second timeout ends the wait. It ends
        // with an error, before %after is set.
        Task task = getFix(2, 1);
        host.waitForEnd();
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertTrue(task.hasError());
        assertNull(task.getLocals().getString("%after"));
    }
}
