package net.ixletro.android.tasker;

/**
 * A state of the catalogue: its code, name resource, category, the intent actions that turn it on
 * and off and its key name, then five values a parameter: kind, name resource, argument spec,
 * privacy and whether it is shown.
 */
public final class StateSpec implements FeatureSpec {

    public final int c;
    public final int b;
    private final int nameRes;
    private final String onAction;
    private final String offAction;
    private final String key;
    private final int[] kinds;
    private final int[] paramNameRes;
    private final String[] paramSpecs;
    private final ArgPrivacy[] privacy;
    private final boolean[] shown;

    public StateSpec(int code, int nameRes, int category, String onAction, String offAction, String key,
            Object... params) {
        this.c = code;
        this.nameRes = nameRes;
        this.b = category;
        this.onAction = onAction;
        this.offAction = offAction;
        this.key = key;
        int count = params.length / 5;
        kinds = new int[count];
        paramNameRes = new int[count];
        paramSpecs = new String[count];
        privacy = new ArgPrivacy[count];
        shown = new boolean[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = (Integer) params[i * 5];
            paramNameRes[i] = (Integer) params[i * 5 + 1];
            paramSpecs[i] = (String) params[i * 5 + 2];
            privacy[i] = ArgPrivacy.of((Integer) params[i * 5 + 3]);
            shown[i] = (Integer) params[i * 5 + 4] == 1;
        }
    }

    public int getCode() {
        return c;
    }

    public boolean isHidden() {
        for (int hidden : StateRegistry.hiddenStates)
            if (hidden == c)
                return true;
        return false;
    }

    /** The key name. */
    public String a() {
        return key;
    }

    /** The parameter's argument spec. */
    public String a(int param) {
        return paramSpecs[param];
    }

    /** The action that turns the state on. */
    public String b() {
        return onAction;
    }

    public ArgPrivacy b(int param) {
        return privacy[param];
    }

    /** The parameter's kind (an argument type code). */
    public int d(int param) {
        return kinds[param];
    }

    public int e() {
        return kinds.length;
    }

    public int f() {
        return nameRes;
    }

    public int f(int param) {
        return paramNameRes[param];
    }

    /** The action that turns the state off. */
    public String g() {
        return offAction;
    }
}
