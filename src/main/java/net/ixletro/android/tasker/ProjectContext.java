package net.ixletro.android.tasker;

/** The project whose features are listed. */
public final class ProjectContext {

    private final String name;

    public ProjectContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
