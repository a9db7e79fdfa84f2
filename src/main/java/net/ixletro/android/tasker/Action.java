package net.ixletro.android.tasker;

import java.util.List;

/**
 * An action of a task: its code and its arguments, each of the kind and default that the action's
 * spec gives (type 0 a number, 3 a switch, any other text).
 */
public final class Action {

    /** A text argument. */
    public static final class StringArg {
        private String value = "";

        public String getValue() {
            return value;
        }
    }

    /** A number argument, which may name a variable that holds the number instead. */
    public static final class IntArg {
        private int value;
        private String variable;

        public int getValue() {
            return value;
        }

        public boolean hasVariable() {
            return variable != null;
        }

        public String getVariable() {
            return variable;
        }
    }

    /** A switch argument. */
    public static final class BoolArg {
        private boolean value;

        public boolean getValue() {
            return value;
        }
    }

    private final int code;
    private final Object[] args;
    private List menuItems;
    private boolean enabled = true;
    private boolean stopOnError = true;
    /** Run state: when a wait started, and the items a for loop has still to give. */
    long startTime;
    List<String> remainingItems;

    public Action(int code) {
        this.code = code;
        args = new Object[ActionSpecs.getOptionCount(code)];
        for (int i = 0; i < args.length; i++) {
            int kind = getArgKind(i);
            if (kind == 0) {
                IntArg arg = new IntArg();
                arg.value = ActionSpecs.getOptionDefault(code, i);
                args[i] = arg;
            } else if (kind == 3) {
                BoolArg arg = new BoolArg();
                arg.value = ActionSpecs.isOptionTrueByDefault(code, i);
                args[i] = arg;
            } else if (kind == 5)
                args[i] = new android.os.Bundle();
            else
                args[i] = new StringArg();
        }
    }

    public int getCode() {
        return code;
    }

    public int getArgCount() {
        return args.length;
    }

    public int getArgKind(int index) {
        return ActionSpecs.getOptionArgType(code, index);
    }

    public StringArg getStringArg(int index) {
        return (StringArg) args[index];
    }

    public IntArg getIntArg(int index) {
        return (IntArg) args[index];
    }

    public BoolArg getBoolArg(int index) {
        return (BoolArg) args[index];
    }

    /** A bundle argument: a plug-in's settings. */
    public android.os.Bundle getBundleArg(int index) {
        return (android.os.Bundle) args[index];
    }

    public Action setArg(int index, String value) {
        getStringArg(index).value = value;
        return this;
    }

    public Action setArg(int index, int value) {
        getIntArg(index).value = value;
        getIntArg(index).variable = null;
        return this;
    }

    /** Makes a number argument read the named variable. */
    public Action setArgVariable(int index, String variable) {
        getIntArg(index).variable = variable;
        return this;
    }

    public Action setArg(int index, boolean value) {
        getBoolArg(index).value = value;
        return this;
    }

    public List getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List items) {
        menuItems = items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Action setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** Whether an error of this action stops its task. */
    public boolean stopOnError() {
        return stopOnError;
    }

    public Action setStopOnError(boolean stop) {
        stopOnError = stop;
        return this;
    }

    /** A copy of the action as saved: its arguments and settings, with no run state. */
    public Action copy() {
        Action copy = new Action(code);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof IntArg)
                copy.setArg(i, getIntArg(i).value).getIntArg(i).variable = getIntArg(i).variable;
            else if (args[i] instanceof BoolArg)
                copy.setArg(i, getBoolArg(i).value);
            else if (args[i] instanceof StringArg)
                copy.setArg(i, getStringArg(i).value);
            else
                copy.getBundleArg(i).putAll(getBundleArg(i));
        }
        copy.menuItems = menuItems;
        copy.enabled = enabled;
        copy.stopOnError = stopOnError;
        return copy;
    }

    /** Forgets the run state, as if the action had not run. */
    public void reset() {
        startTime = 0;
        remainingItems = null;
    }

    /** Readies the action to run again after a jump back to it. */
    public void prepareRepeat() {
        startTime = 0;
    }
}
