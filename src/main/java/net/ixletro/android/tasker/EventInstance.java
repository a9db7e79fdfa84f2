/*
 * Holds an event code and one unchangeable integer argument for each value given to the
 * constructor, read back by index.
 */
package net.ixletro.android.tasker;

/** An event code with the values of its arguments. */
public final class EventInstance {

    /** One argument's value. */
    public static final class Arg {
        private final int intValue;

        Arg(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    private final int code;
    private final Arg[] args;

    /**
     * Arguments keep the order of the values; with no values the event has no arguments, and
     * getArg throws for any index.
     */
    public EventInstance(int code, int... values) {
        this.code = code;
        args = new Arg[values.length];
        for (int i = 0; i < values.length; i++)
            args[i] = new Arg(values[i]);
    }

    public int getCode() {
        return code;
    }

    public Arg getArg(int index) {
        return args[index];
    }
}
