package net.ixletro.android.tasker;

/**
 * The base of an action's argument that is stored as a PackedObject under its type name and type.
 */
public abstract class ActionArg {

    /** The type the argument was stored with; -1 for one made in the app. */
    private int packedType = -1;

    protected ActionArg() {
    }

    protected ActionArg(PackedObject packed, String name, int type) {
        if (!name.equals(packed.getName()))
            Log.warn("ActionArg", "restore " + name + " from " + packed.getName());
        packedType = packed.getType();
    }

    public final int getPackedType() {
        return packedType;
    }

    /** Writes what the base holds: nothing beyond the record's own name and type. */
    protected final void packBase(PackedObject packed) {
    }
}
