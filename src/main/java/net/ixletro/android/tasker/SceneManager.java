package net.ixletro.android.tasker;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** The scenes shown by actions, and the results they left when hidden. */
public final class SceneManager {

    private static final Map<String, Bundle> results = new HashMap<String, Bundle>();

    private SceneManager() {
    }

    /** The results the named scene left when it was last hidden, or null. */
    public static synchronized Bundle getResults(String sceneName) {
        return results.get(sceneName);
    }
}
