package net.ixletro.android.tasker;

/** The kinds of plug-in: each is found by the activity that edits its settings. */
public enum PluginType {
    Action("com.twofortyfouram.locale.intent.action.EDIT_SETTING", 1000),
    Event("net.ixletro.android.tasker.ACTION_EDIT_EVENT", 10000),
    Condition("com.twofortyfouram.locale.intent.action.EDIT_CONDITION", 1000);

    public final String editAction;
    public final int firstCode;

    PluginType(String editAction, int firstCode) {
        this.editAction = editAction;
        this.firstCode = firstCode;
    }
}
