package net.ixletro.android.tasker;

import android.content.Context;
import android.os.Bundle;

/** The service that runs tasks. */
public final class ExecuteService {

    private ExecuteService() {
    }

    /** An action's argument as text, its variables expanded from the given values. */
    public static String getArgText(Context context, int index, Action action, Bundle values) {
        String text;
        switch (action.getArgKind(index)) {
            case 0:
                Action.IntArg number = action.getIntArg(index);
                text = number.hasVariable() ? number.getVariable() : Integer.toString(number.getValue());
                break;
            case 3:
                text = Boolean.toString(action.getBoolArg(index).getValue());
                break;
            default:
                text = action.getStringArg(index).getValue();
                break;
        }
        return VariableExpander.expand(context, text, values);
    }
}
