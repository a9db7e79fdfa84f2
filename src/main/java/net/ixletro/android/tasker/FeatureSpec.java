package net.ixletro.android.tasker;

/** A catalogue item that is listed as a feature. */
public interface FeatureSpec {
    int getCode();

    boolean isHidden();
}
