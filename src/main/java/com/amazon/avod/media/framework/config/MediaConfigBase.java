package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;

import com.amazon.avod.media.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * Base of the media framework's configuration groups: all of them share one group name, and each
 * subclass declares its values with the newXConfigValue methods.
 */
public abstract class MediaConfigBase extends ConfigBase {
    private static final String MEDIA_CONFIG_NAME = "aiv.media";

    protected MediaConfigBase() {
        super(MEDIA_CONFIG_NAME);
    }

    /** A length of time configured under {@code key} as a whole number of {@code unit}. */
    protected TimeConfigurationValue newTimeConfigurationValue(String key, TimeSpan defaultValue, TimeUnit unit) {
        return new TimeConfigurationValue(newLongConfigValue(key,
                unit.convert(defaultValue.getTotalNanoSeconds(), TimeUnit.NANOSECONDS)), unit);
    }
}
