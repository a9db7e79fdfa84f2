package net.ixletro.android.tasker;

/**
 * An event of the catalogue: its code, name resource, category, key name, intent action and data
 * scheme, then four values an argument: type code, name resource, argument spec and privacy.
 */
public final class EventSpec implements FeatureSpec {

    public final int code;
    public final int category;
    private final int nameRes;
    private final String name;
    private final String action;
    private final String scheme;
    private final boolean receiver;
    private final boolean userEvent;
    private final int[] argTypes;
    private final int[] argNameRes;
    private final String[] argSpecs;
    private final ArgPrivacy[] argPrivacy;

    public EventSpec(int code, int nameRes, int category, String name, String action, String scheme,
            boolean receiver, boolean userEvent, Object... args) {
        this.code = code;
        this.nameRes = nameRes;
        this.category = category;
        this.name = name;
        this.action = action;
        this.scheme = scheme;
        this.receiver = receiver;
        this.userEvent = userEvent;
        int count = args.length / 4;
        argTypes = new int[count];
        argNameRes = new int[count];
        argSpecs = new String[count];
        argPrivacy = new ArgPrivacy[count];
        for (int i = 0; i < count; i++) {
            argTypes[i] = (Integer) args[i * 4];
            argNameRes[i] = (Integer) args[i * 4 + 1];
            argSpecs[i] = (String) args[i * 4 + 2];
            argPrivacy[i] = ArgPrivacy.of((Integer) args[i * 4 + 3]);
        }
    }

    public int getCode() {
        return code;
    }

    /** Removed events (category 999) are hidden. */
    public boolean isHidden() {
        return category == 999;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getName() {
        return name;
    }

    /** The data scheme of the event's intent ("file", "package", "sms"), or null. */
    public String getText() {
        return scheme;
    }

    public String getAction() {
        return action;
    }

    public boolean isUserEvent() {
        return userEvent;
    }

    /** Whether the event's settings are stored under its key name. */
    public boolean hasNamedOptions() {
        return name != null;
    }

    public int getArgCount() {
        return argTypes.length;
    }

    public int getArgTypeCode(int arg) {
        return argTypes[arg];
    }

    public int getArgNameRes(int arg) {
        return argNameRes[arg];
    }

    public String getArgSpec(int arg) {
        return argSpecs[arg];
    }

    public ArgPrivacy getArgPrivacy(int arg) {
        return argPrivacy[arg];
    }
}
