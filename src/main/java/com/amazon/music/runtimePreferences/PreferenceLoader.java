package com.amazon.music.runtimePreferences;

import android.preference.PreferenceCategory;

/**
 * Adds the preferences a feature contributes at run time to a settings category.
 */
public interface PreferenceLoader {

    void loadPreferences(PreferenceCategory category);
}
