package com.amazon.avod.media.framework.config.profiles;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * The configuration profile of this device (e.g. "HD", "HD_HEVC", "HDR", "UHD_HDR"), which
 * profile-keyed settings look their value up by. Set by the server; "HD" until then.
 */
public class ThirdPartyConfigurationProfile extends MediaConfigBase {
    private static final class SingletonHolder {
        private static final ThirdPartyConfigurationProfile INSTANCE = new ThirdPartyConfigurationProfile();
    }

    public static ThirdPartyConfigurationProfile getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final ConfigurationValue<String> mProfileName =
            newStringConfigValue("playback_thirdPartyConfigurationProfile", "HD", ConfigType.SERVER);

    private ThirdPartyConfigurationProfile() {
    }

    @Nonnull
    public String getProfileName() {
        return mProfileName.getValue();
    }
}
