/*
 * Holds the trickplay settings as named configuration values under the prefix
 * com.amazon.avod.trickplay, all created once in the private constructor and read through typed
 * getters on a single lazily built instance. Most values are server-typed with defaults. The last
 * parse allocation is an internal value that callers both read and overwrite through
 * getPreviousMaxAllocation and updateMaxAllocation. The desired image resolution comes from a
 * device-profile lookup whose whitelist pins the HD_HEVC, HD, HDR and UHD_HDR profiles to 720p and
 * whose blacklist value is 480p.
 */
package com.amazon.avod.playbackclient.trickplay;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityProfileConfig;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Provides access to Trickplay configuration parameters in order to alter runtime behavior through configuration.
 */
public class TrickplayConfig extends ConfigBase {
    /**
     * The format of Trickplay images supported by the client.
     */
    public enum FrameImageResolution {
        /**
         * The param value is the text written into the profile whitelist and blacklist strings
         * built in the constructor, for example 720p for P720.
         */
        P480("480p"),
        P720("720p");

        @Nonnull
        private final String mParamValue;

        private FrameImageResolution(@Nonnull final String paramValue) {
            mParamValue = paramValue;
        }

        @Nonnull
        public String getParamValue() {
            return mParamValue;
        }
    }

    private final ConfigurationValue<String> mLastPlayedFrameImagesRelativePath;
    private final ConfigurationValue<Boolean> mIsTrickplayEnabled;
    private final ConfigurationValue<Boolean> mIsTrickplayEnabledOverWan;
    private final ConfigurationValue<String> mDesiredResolution;
    private final ConfigurationValue<Boolean> mShouldUseDeviceResolution;
    private final ConfigurationValue<Long> mSkipBackAfterSeekingTimeMillis;
    private final ConfigurationValue<Integer> mMaxParseMemoryBytes;
    private final ConfigurationValue<Integer> mLastParseMemoryMaxBytes;

    /**
     * Returns the one instance held by SingletonHolder. The JVM initializes that holder class only
     * on first access and only once, so construction is lazy and needs no explicit locking.
     */
    public static final TrickplayConfig getInstance() {
        return TrickplayConfig.SingletonHolder.INSTANCE;
    }

    /**
     * Each newXConfigValue call binds a key under the base prefix to a default value and a config
     * type. Because every field is final, this constructor is where the full set of settings is
     * fixed.
     */
    private TrickplayConfig() {
        super("com.amazon.avod.trickplay");

        mLastPlayedFrameImagesRelativePath = newStringConfigValue("lastPlayedFrameImages_relativePath",
                "lastPlayedFrameImages", ConfigType.INTERNAL);

        // Both switches default to true when no server value is present.
        mIsTrickplayEnabled = newBooleanConfigValue("IsTrickplayEnabled", true, ConfigType.SERVER);
        mIsTrickplayEnabledOverWan = newBooleanConfigValue("IsTrickplayEnabledOverWAN", true, ConfigType.SERVER);

        final String profileConfigurationName = "TrickplayResolution";
        final ThirdPartyConfigurationProfile profile = ThirdPartyConfigurationProfile.getInstance();
        // Formats to HD_HEVC:720p;HD:720p;HDR:720p;UHD_HDR:720p, a semicolon-separated list of
        // profile:value pairs. Locale.US keeps the text independent of the device locale.
        final String whitelist = String.format(Locale.US,
                "HD_HEVC:%s;HD:%s;HDR:%s;UHD_HDR:%s",
                FrameImageResolution.P720.getParamValue(),
                FrameImageResolution.P720.getParamValue(),
                FrameImageResolution.P720.getParamValue(),
                FrameImageResolution.P720.getParamValue());
        final String blacklist = FrameImageResolution.P480.getParamValue();
        final ProfileConfigParser.StringProfileResultParser resultParser = ProfileConfigParser.StringProfileResultParser.getResultParser();
        final boolean isOmttaceWhitelist = false;
        // asConfigValue exposes the profile result as a string config value, so
        // getDesiredTrickplayResolution reads it the same way as the other settings.
        mDesiredResolution =
                new WhitelistBlacklistAvailabilityProfileConfig<>(profileConfigurationName,
                        profile,
                        whitelist,
                        blacklist,
                        resultParser,
                        isOmttaceWhitelist).asConfigValue();

        mShouldUseDeviceResolution = newBooleanConfigValue("playbackfeature_trickplay_useDeviceResolution",
                false, ConfigType.SERVER);

        mSkipBackAfterSeekingTimeMillis = newLongConfigValue("TrickplaySeekToSkipBackTimeMillis",
                3000L, ConfigType.SERVER);

        // These are two parse memory values: a server-set ceiling that defaults to 100000 bytes,
        // and an internal value that starts at 1024 and is overwritten by updateMaxAllocation.
        mMaxParseMemoryBytes = newIntConfigValue("TrickplayMaxParseBytes",
                100000, ConfigType.SERVER);

        // The last detected max allocation.
        mLastParseMemoryMaxBytes = newIntConfigValue("TrickplayIterationMaxByteAllocation",
                1024, ConfigType.INTERNAL);
    }

    public boolean isTrickplayEnabled() {
        return mIsTrickplayEnabled.getValue();
    }

    public boolean isTrickplayEnabledOverWAN() {
        return mIsTrickplayEnabledOverWan.getValue();
    }

    public String getDesiredTrickplayResolution() {
        return mDesiredResolution.getValue();
    }

    public int getMaxTrickplayParseMemoryBytes() {
        return mMaxParseMemoryBytes.getValue();
    }

    public boolean shouldUseDeviceTrickplayResolution() {
        return mShouldUseDeviceResolution.getValue();
    }

    /**
     * Returns the default 1024 until updateMaxAllocation stores a value, and the last stored byte
     * count after that.
     */
    public int getPreviousMaxAllocation() {
        return mLastParseMemoryMaxBytes.getValue();
    }

    /**
     * Writes newBytes to the internal TrickplayIterationMaxByteAllocation value as given, with no
     * range check, so a zero or negative count is stored unchanged.
     */
    public void updateMaxAllocation(final int newBytes) {
        mLastParseMemoryMaxBytes.updateValue(newBytes);
    }

    private static class SingletonHolder {
        private static final TrickplayConfig INSTANCE = new TrickplayConfig();
    }
}
