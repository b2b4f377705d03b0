package com.amazon.mp3.elf;

import com.amazon.mp3.config.ConfigUtil;

/**
 * Says whether the explicit language filter (ELF) feature is on, as the app configuration has it
 * when asked. The feature is on unless the configuration turns it off.
 */
public class ELFFeatureGating {

    private static final String CONFIG_KEY = "is_explicit_language_filter_enabled";

    public boolean isEnabled() {
        return ConfigUtil.getBoolean(CONFIG_KEY, true);
    }
}
