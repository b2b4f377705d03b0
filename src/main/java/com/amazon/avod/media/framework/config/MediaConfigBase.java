package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;

import com.amazon.avod.media.TimeSpan;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Base of the video player's configuration groups; their values share the media config name.
 */
public abstract class MediaConfigBase extends ConfigBase {
    private static final String MEDIA_CONFIG_NAME = "aiv.MediaConfig";

    protected MediaConfigBase() {
        super(MEDIA_CONFIG_NAME);
    }

    /** A length of time stored under the key as a whole number of the unit. */
    protected TimeConfigurationValue newTimeConfigurationValue(@Nonnull final String key,
            @Nonnull final TimeSpan defaultValue, @Nonnull final TimeUnit unit) {
        return new TimeConfigurationValue(
                newLongConfigValue(key, unit.convert(defaultValue.getTotalNanoSeconds(), TimeUnit.NANOSECONDS)), unit);
    }
}
