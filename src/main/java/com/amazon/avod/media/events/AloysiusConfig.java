/*
 * Exposes the server-typed Aloysius reporting settings through one lazily created instance; the
 * boolean and long getters return the configured value as read on each call, and the blocklist
 * getter parses its string setting into a set of event types every time it is called. Defaults:
 * reporting off, blocklist empty, bootstrap search size 10000, dropping on low disk space on,
 * enabling by bootstrap off, real display metrics on, unified reporters off.
 */
package com.amazon.avod.media.events;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.util.DLog;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Server-driven settings of Aloysius media event reporting.
 */
public class AloysiusConfig extends MediaConfigBase {
    /**
     * The holder class is initialised, and INSTANCE built, only on the first getInstance() call;
     * JVM class initialisation makes that single construction thread-safe.
     */
    private static final class SingletonHolder {
        private static final AloysiusConfig INSTANCE = new AloysiusConfig();
    }

    public static AloysiusConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final ConfigurationValue<Boolean> mIsAloysiusEnabled =
            newBooleanConfigValue("playback.aloysius.enabled", false, ConfigType.SERVER);
    /** Comma separated MediaEventType names that are never queued. */
    private final ConfigurationValue<String> mMediaEventTypeBlocklist =
            newStringConfigValue("playback.aloysius.eventTypeBlocklist", "", ConfigType.SERVER);
    private final ConfigurationValue<Long> mMaxDBSearchSizeAtBootstrap =
            newLongConfigValue("playback.aloysius.maxDBSearchSizeAtBootstrap", 10000L, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mDropEventsOnInsufficientDiskSpace =
            newBooleanConfigValue("playback.aloysius.dropEventsOnInsufficientDiskSpace", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mEnableEventsByBootstrap =
            newBooleanConfigValue("playback.aloysius.enableEventsByBootstrap", false, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mUseRealDisplayMetrics =
            newBooleanConfigValue("playback.aloysius.useRealDisplayMetricsForReporting", true, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mUnifyMediaEventReporters =
            newBooleanConfigValue("playback.aloysius.unifyMediaEventReporters", false, ConfigType.SERVER);

    /**
     * Private, so getInstance() is the only way to obtain the settings.
     */
    private AloysiusConfig() {
    }

    public boolean isAloysiusEnabled() {
        return mIsAloysiusEnabled.getValue();
    }

    @Nonnull
    public Set<MediaEvent.MediaEventType> getMediaEventTypeBlocklist() {
        final ImmutableSet.Builder<MediaEvent.MediaEventType> types = ImmutableSet.builder();
        // The default empty string splits into one empty token, which is skipped, giving an empty
        // set.
        for (final String token : mMediaEventTypeBlocklist.getValue().split(",")) {
            final String name = token.trim();
            if (name.isEmpty()) {
                continue;
            }
            try {
                // valueOf needs the exact constant name, so a misspelt or wrong-case token only
                // logs a warning and is left out; e.g. "X, ,bogus,X" with X a valid name yields
                // just {X}, as the blank is skipped and the repeat collapses in the set.
                types.add(MediaEvent.MediaEventType.valueOf(name));
            } catch (final IllegalArgumentException e) {
                DLog.warnf("Ignoring unknown media event type %s", name);
            }
        }
        return types.build();
    }

    public long getMaxDBSearchSizeAtBootstrap() {
        return mMaxDBSearchSizeAtBootstrap.getValue();
    }

    public boolean shouldDropAloysiusEventsOnInsufficientDiskSpace() {
        return mDropEventsOnInsufficientDiskSpace.getValue();
    }

    public boolean shouldEnableAloysiusEventsByBootstrap() {
        return mEnableEventsByBootstrap.getValue();
    }

    public boolean shouldUseRealDisplayMetricsForReporting() {
        return mUseRealDisplayMetrics.getValue();
    }

    public boolean shouldUnifyMediaEventReporters() {
        return mUnifyMediaEventReporters.getValue();
    }
}
