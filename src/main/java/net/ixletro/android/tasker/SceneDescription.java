package net.ixletro.android.tasker;

/** What a built-in scene is, for the user: its title. */
public final class SceneDescription {
    public String title;

    public SceneDescription(String title) {
        this.title = title;
    }
}
