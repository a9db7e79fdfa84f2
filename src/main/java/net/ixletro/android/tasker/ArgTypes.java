package net.ixletro.android.tasker;

/**
 * Argument-spec strings. A numeric spec is "min:max[:default]", a typed one "subtype[:typeCode]",
 * a boolean one "true" or "false"; a last field "?" marks the argument optional.
 */
public final class ArgTypes {

    public static final int KIND_NONE = 0;
    public static final int KIND_RANGE = 1;
    public static final int KIND_TYPED = 2;
    public static final int KIND_BOOLEAN = 3;

    private static final String[] TYPE_NAMES = { "int", "string", "app", "bool", "icon", "bundle" };

    private ArgTypes() {
    }

    /** The name of an argument type code, as written in the XML. */
    public static String getName(int typeCode) {
        return typeCode >= 0 && typeCode < TYPE_NAMES.length ? TYPE_NAMES[typeCode] : "unknown";
    }

    private static String[] fields(String spec) {
        return spec == null || spec.length() == 0 ? new String[0] : spec.split(":");
    }

    private static Integer number(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int numberField(String spec, int index) {
        String[] f = fields(spec);
        Integer value = f.length > index ? number(f[index]) : null;
        return value == null ? 0 : value.intValue();
    }

    public static int getKind(String spec) {
        String[] f = fields(spec);
        if (f.length == 0)
            return KIND_NONE;
        if (f[0].equals("true") || f[0].equals("false"))
            return KIND_BOOLEAN;
        return number(f[0]) != null ? KIND_RANGE : KIND_TYPED;
    }

    public static boolean isOptional(String spec) {
        return spec != null && spec.endsWith("?");
    }

    /** Whether the spec names a subtype of value, such as "t" (text) or "f" (file). */
    public static boolean hasFlag(String spec) {
        return getKind(spec) == KIND_TYPED;
    }

    public static String getSubtype(String spec) {
        return hasFlag(spec) ? fields(spec)[0] : null;
    }

    /** The number after a subtype ("t:3" gives 3); 0 when none is given. */
    public static int getTypeCode(String spec) {
        return hasFlag(spec) ? numberField(spec, 1) : 0;
    }

    public static int getMin(String spec) {
        return getKind(spec) == KIND_RANGE ? numberField(spec, 0) : 0;
    }

    public static int getMax(String spec) {
        return getKind(spec) == KIND_RANGE ? numberField(spec, 1) : 0;
    }

    /** The third field of a range, or its minimum when it gives none. */
    public static int getDefault(String spec) {
        String[] f = fields(spec);
        Integer value = getKind(spec) == KIND_RANGE && f.length > 2 ? number(f[2]) : null;
        return value == null ? getMin(spec) : value.intValue();
    }
}
