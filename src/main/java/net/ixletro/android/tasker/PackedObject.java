package net.ixletro.android.tasker;

import java.util.HashMap;
import java.util.Map;

/**
 * A named, typed record of string values: the form in which an object is stored and restored.
 */
public final class PackedObject {

    private final String name;
    private final int type;
    private final Map<String, String> values = new HashMap<String, String>();

    public PackedObject(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void putString(String key, String value) {
        if (value == null)
            values.remove(key);
        else
            values.put(key, value);
    }
}
