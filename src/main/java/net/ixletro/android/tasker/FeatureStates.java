package net.ixletro.android.tasker;

import android.content.Context;

import java.util.List;

/** One listed feature: its type, name and key, for a project. */
public final class FeatureStates {

    public final FeatureType type;
    public final String name;
    public final String key;
    public final ProjectContext project;

    public FeatureStates(FeatureType type, String name, String key, ProjectContext project) {
        this.type = type;
        this.name = name;
        this.key = key;
        this.project = project;
    }

    /**
     * Adds one feature a catalogue item, its key the prefix and its code; hidden items only when
     * includeHidden is set.
     */
    public static void registerFeatures(Context context, ProjectContext project, FeatureType type, String[] names,
            String keyPrefix, FeatureSpec[] specs, boolean includeHidden, List list) {
        for (int i = 0; i < specs.length; i++)
            if (includeHidden || !specs[i].isHidden())
                list.add(new FeatureStates(type, names[i], keyPrefix + specs[i].getCode(), project));
    }
}
