package net.ixletro.android.tasker;

/** Text helpers. */
public final class TextUtil {

    private TextUtil() {
    }

    /** Trims the text; an empty or blank text becomes null. */
    public static String normalize(String text) {
        if (text == null)
            return null;
        String trimmed = text.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }
}
