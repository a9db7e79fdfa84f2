package net.ixletro.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The scenes shown by actions, each under the id of its wait group ("Scene Group " + id), and the
 * results they left when hidden: %hide_reason, and %value from a text edit.
 */
public final class SceneManager {

    /** A scene on show: who waits on it, when it times out, and its activity once that is up. */
    static final class Shown {
        final Scene scene;
        final ExecuteService service;
        final long hideAt;
        SceneActivity activity;

        Shown(Scene scene, ExecuteService service, long hideAt) {
            this.scene = scene;
            this.service = service;
            this.hideAt = hideAt;
        }
    }

    private static final Map<String, Bundle> results = new HashMap<String, Bundle>();
    private static final Map<String, Shown> shown = new HashMap<String, Shown>();

    private SceneManager() {
    }

    /** The results the scene left when it was last hidden, or null. */
    public static synchronized Bundle getResults(String id) {
        return results.get(id);
    }

    /** Shows the scene in its activity; it hides itself after timeoutSeconds (none if 0). */
    public static void show(ExecuteService service, String id, Scene scene, int timeoutSeconds) {
        synchronized (SceneManager.class) {
            results.remove(id);
            shown.put(id, new Shown(scene, service,
                    timeoutSeconds > 0 ? System.currentTimeMillis() + timeoutSeconds * 1000L : Long.MAX_VALUE));
        }
        Intent intent = new Intent(service, SceneActivity.class).putExtra(SceneActivity.EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    static synchronized Shown attach(String id, SceneActivity activity) {
        Shown s = shown.get(id);
        if (s != null)
            s.activity = activity;
        return s;
    }

    /** Hides the scene, keeping its results and releasing the task that waits on it. */
    public static void hide(String id, String reason, String value) {
        Shown s;
        synchronized (SceneManager.class) {
            s = shown.remove(id);
            if (s == null)
                return;
            Bundle b = new Bundle();
            b.putString("%hide_reason", reason);
            if (value != null)
                b.putString("%value", value);
            results.put(id, b);
        }
        Log.debug("SceneManager", "hide " + id + ": " + reason);
        if (s.activity != null)
            s.activity.runOnUiThread(s.activity::finish);
        s.service.releaseWait(ActionSpecs.sceneGroupName(id, false));
    }

    /** Hides the scenes whose timeout has passed. */
    static void hideExpired() {
        long now = System.currentTimeMillis();
        String[] ids;
        synchronized (SceneManager.class) {
            ids = shown.keySet().toArray(new String[0]);
        }
        for (String id : ids) {
            Shown s;
            synchronized (SceneManager.class) {
                s = shown.get(id);
            }
            if (s != null && now >= s.hideAt)
                hide(id, "timeout", null);
        }
    }
}
