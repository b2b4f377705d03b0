package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser.ProfileResultParser;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A setting whose value depends on the device's configuration profile. The whitelist holds
 * "PROFILE:value" entries separated by ';'; a device whose profile is listed gets that value, any
 * other gets the blacklist value. Both lists are server-driven (keys "[name]_whitelist" and
 * "[name]_blacklist"), with the given texts as defaults.
 */
public class WhitelistBlacklistAvailabilityProfileConfig<T> extends ConfigBase {
    private final ThirdPartyConfigurationProfile mProfile;
    private final ConfigurationValue<String> mWhitelist;
    private final ConfigurationValue<String> mBlacklist;
    private final ProfileResultParser<T> mResultParser;
    private final boolean mIsOmttaceWhitelist;

    public WhitelistBlacklistAvailabilityProfileConfig(@Nonnull String name,
            @Nonnull ThirdPartyConfigurationProfile profile, @Nonnull String whitelist, @Nonnull String blacklist,
            @Nonnull ProfileResultParser<T> resultParser, boolean isOmttaceWhitelist) {
        super(name);
        mProfile = Preconditions.checkNotNull(profile, "profile");
        mWhitelist = newStringConfigValue(name + "_whitelist", whitelist, ConfigType.SERVER);
        mBlacklist = newStringConfigValue(name + "_blacklist", blacklist, ConfigType.SERVER);
        mResultParser = Preconditions.checkNotNull(resultParser, "resultParser");
        mIsOmttaceWhitelist = isOmttaceWhitelist;
    }

    public boolean isOmttaceWhitelist() {
        return mIsOmttaceWhitelist;
    }

    /**
     * @return the value for the device's current profile.
     */
    @Nonnull
    public T getValue() {
        String profileName = mProfile.getProfileName().toUpperCase(Locale.US);
        for (String entry : mWhitelist.getValue().split(";")) {
            String[] parts = entry.split(":", 2);
            if (parts.length == 2 && parts[0].trim().toUpperCase(Locale.US).equals(profileName)) {
                return mResultParser.parse(parts[1]);
            }
        }
        return mResultParser.parse(mBlacklist.getValue());
    }

    /**
     * @return a configuration value that reads {@link #getValue()} each time it is read.
     */
    @Nonnull
    public ConfigurationValue<T> asConfigValue() {
        return new ConfigurationValue<T>(getName(), null, ConfigType.SERVER) {
            @Override
            public T getValue() {
                return WhitelistBlacklistAvailabilityProfileConfig.this.getValue();
            }
        };
    }
}
