package net.ixletro.android.tasker;

/**
 * An action of the catalogue: its code, name resource, group, flags (1 a setting made through an
 * API, 2 a system setting, 8 a primary action) and help name, then five values an argument: type
 * code, label resource, argument spec, value type and flags.
 */
public final class ActionSpec implements FeatureSpec {

    public final int code;
    public final int group;
    public final int flags;
    private final int nameResId;
    private final String helpName;
    private final int[] argTypes;
    private final int[] argLabelResIds;
    private final String[] argSpecs;
    private final ArgPrivacy[] valueTypes;
    private final int[] argFlags;

    public ActionSpec(int code, int nameResId, int group, int flags, String helpName, Object... args) {
        this.code = code;
        this.nameResId = nameResId;
        this.group = group;
        this.flags = flags;
        this.helpName = helpName;
        int count = args.length / 5;
        argTypes = new int[count];
        argLabelResIds = new int[count];
        argSpecs = new String[count];
        valueTypes = new ArgPrivacy[count];
        argFlags = new int[count];
        for (int i = 0; i < count; i++) {
            argTypes[i] = (Integer) args[i * 5];
            argLabelResIds[i] = (Integer) args[i * 5 + 1];
            argSpecs[i] = (String) args[i * 5 + 2];
            valueTypes[i] = ArgPrivacy.of((Integer) args[i * 5 + 3]);
            argFlags[i] = (Integer) args[i * 5 + 4];
        }
    }

    /** The group a running action waits in, or null when it does not wait. */
    public static String getWaitKey(ExecuteService service, Action action, android.os.Bundle locals, int taskId) {
        return ActionSpecs.getActionTitle(service, action, locals, taskId);
    }

    /** Whether the action's wait may be over before the task loop parks its task: plug-ins and scenes. */
    public static boolean mayNotWait(int code) {
        if (ActionSpecs.isPluginCode(code))
            return true;
        for (int arg = 0; code < 1000 && arg < ActionSpecs.getOptionCount(code); arg++)
            if (ActionSpecs.getSceneName(code, arg) != null)
                return true;
        return false;
    }

    public static String keySceneGroup() {
        return ActionSpecs.getEnterKeyGroupName();
    }

    public static String inputSceneGroup() {
        return ActionSpecs.getVariableQueryGroupName();
    }

    public static String confirmSceneGroup() {
        return ActionSpecs.sceneGroupName("Confirm", false);
    }

    public int getCode() {
        return code;
    }

    /** Removed actions (group 140) are hidden. */
    public boolean isHidden() {
        return group == 140;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getHelpName() {
        return helpName;
    }

    public boolean isSetting() {
        return (flags & 3) != 0;
    }

    public boolean isNonSystemSetting() {
        return (flags & 1) != 0;
    }

    public boolean isPrimary() {
        return (flags & 8) != 0;
    }

    public int getArgCount() {
        return argTypes.length;
    }

    public int getArgType(int arg) {
        return argTypes[arg];
    }

    public int getArgLabelResId(int arg) {
        return argLabelResIds[arg];
    }

    public String getArgSpec(int arg) {
        return argSpecs[arg];
    }

    public ArgPrivacy getValueType(int arg) {
        return valueTypes[arg];
    }

    public int getArgFlags(int arg) {
        return argFlags[arg];
    }
}
