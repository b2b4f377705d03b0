package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;

/**
 * Base of the video player's configuration groups; their values share the media config name.
 */
public abstract class MediaConfigBase extends ConfigBase {
    private static final String MEDIA_CONFIG_NAME = "aiv.MediaConfig";

    protected MediaConfigBase() {
        super(MEDIA_CONFIG_NAME);
    }
}
