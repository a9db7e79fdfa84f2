package net.ixletro.android.tasker;

/** An icon by its name (a resource or file name). */
public final class IconInfo {

    private final String name;

    public IconInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
