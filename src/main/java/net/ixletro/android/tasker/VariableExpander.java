package net.ixletro.android.tasker;

import android.content.Context;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Expands "%name" variables in a text from the given values; an unknown variable stays as it is. */
public final class VariableExpander {

    static final Pattern VARIABLE = Pattern.compile("%[A-Za-z][A-Za-z0-9_]*");

    private VariableExpander() {
    }

    public static String expand(Context context, String text, Bundle values) {
        if (text == null || values == null)
            return text;
        Matcher m = VARIABLE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = values.getString(m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
