package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Whether a feature is available on this device: a device model on the server's blacklist never
 * gets it, one on the whitelist always does, any other gets the default. Lists are comma separated
 * model names, compared without case.
 */
public class WhitelistBlacklistAvailabilityConfig extends ConfigBase {
    private final ConfigurationValue<String> mWhitelist;
    private final ConfigurationValue<String> mBlacklist;
    private final ConfigurationValue<Boolean> mDefaultAvailability;

    public WhitelistBlacklistAvailabilityConfig(@Nonnull String keyPrefix, boolean defaultAvailability) {
        super(keyPrefix);
        mWhitelist = newStringConfigValue(keyPrefix + "_whitelist", "", ConfigType.SERVER);
        mBlacklist = newStringConfigValue(keyPrefix + "_blacklist", "", ConfigType.SERVER);
        mDefaultAvailability = newBooleanConfigValue(keyPrefix + "_default", defaultAvailability, ConfigType.SERVER);
    }

    public boolean isAvailableForDevice() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.US);
        if (parse(mBlacklist.getValue()).contains(model)) {
            return false;
        }
        if (parse(mWhitelist.getValue()).contains(model)) {
            return true;
        }
        return mDefaultAvailability.getValue();
    }

    private static List<String> parse(String list) {
        return Arrays.asList(list.toLowerCase(Locale.US).split("\\s*,\\s*"));
    }
}
