package net.ixletro.android.tasker;

/**
 * A state of the catalogue: its code, name resource, category, the intent actions that turn it on
 * and off and its key name, then five values a parameter: kind, name resource, argument spec,
 * privacy and whether it is shown.
 */
public final class StateSpec implements FeatureSpec {

    public final int code;
    public final int category;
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
        this.code = code;
        this.nameRes = nameRes;
        this.category = category;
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
        return code;
    }

    public boolean isHidden() {
        for (int hidden : StateRegistry.hiddenStates)
            if (hidden == code)
                return true;
        return false;
    }

    /** The key name. */
    public String getKey() {
        return key;
    }

    /** The parameter's argument spec. */
    public String getArgSpec(int param) {
        return paramSpecs[param];
    }

    /** The action that turns the state on. */
    public String getOnAction() {
        return onAction;
    }

    public ArgPrivacy getArgPrivacy(int param) {
        return privacy[param];
    }

    /** The parameter's kind (an argument type code). */
    public int getArgKind(int param) {
        return kinds[param];
    }

    public int getArgCount() {
        return kinds.length;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getArgNameRes(int param) {
        return paramNameRes[param];
    }

    /** The action that turns the state off. */
    public String getOffAction() {
        return offAction;
    }
}
