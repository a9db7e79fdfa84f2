/*
 * Keeps the state a web scene element adds to its SceneElement base, which it sets up as a WEB
 * element; a new element starts in Url mode with no reload pending.
 */
package net.ixletro.android.tasker;

import android.content.res.Resources;

/** A web element: its source mode, and whether it must load again. */
public final class WebElement extends SceneElement {

    private WebSourceMode sourceMode = WebSourceMode.Url;
    private boolean needsReload;

    public WebElement(String name, int x, int y, int width, int height) {
        super(name, ElementType.WEB, x, y, width, height);
    }

    /**
     * Index i names WebSourceMode.values()[i], so URL goes with Url and Direct with Direct; res is
     * not read.
     */
    public static String[] getModeNames(Resources res) {
        return new String[] { "URL", "Direct" };
    }

    public WebSourceMode getSourceMode() {
        return sourceMode;
    }

    public void setSourceMode(WebSourceMode mode) {
        sourceMode = mode;
    }

    public boolean needsReload() {
        return needsReload;
    }

    public void setNeedsReload(boolean reload) {
        needsReload = reload;
    }
}
