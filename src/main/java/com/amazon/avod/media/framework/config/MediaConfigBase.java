package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;

/**
 * Base of the media framework's configuration groups: all of them share one group name, and each
 * subclass declares its values with the newXConfigValue methods.
 */
public abstract class MediaConfigBase extends ConfigBase {
    private static final String MEDIA_CONFIG_NAME = "aiv.media";

    protected MediaConfigBase() {
        super(MEDIA_CONFIG_NAME);
    }
}
