package com.amazon.music.runtimePreferences;

import android.preference.PreferenceCategory;

/**
 * Adds to a settings category the preferences that the loader registered for its group
 * contributes; a group without a loader adds nothing.
 */
public class RuntimePreferenceManager {

    /**
     * @param group    the preference group, such as "DOWNLOAD"
     * @param category the category the preferences are added to
     */
    public void loadPreferencesForCategory(final String group, final PreferenceCategory category) {
        final PreferenceLoader loader = PreferenceLoaderRegistry.getInstance().getPreferenceLoader(group);
        if (loader != null) {
            loader.loadPreferences(category);
        }
    }
}
