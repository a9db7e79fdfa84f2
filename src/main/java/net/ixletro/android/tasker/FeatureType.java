package net.ixletro.android.tasker;

/** The kinds of feature that the app lists. */
public enum FeatureType {
    FeatureAction, FeatureActionPlugin, FeatureEvent, FeatureEventPlugin, FeatureState, FeatureStatePlugin
}
