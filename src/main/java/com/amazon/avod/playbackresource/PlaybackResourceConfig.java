/*
 * Holds the server-sourced playback resource settings. Each setting is a ConfigurationValue with a
 * default, created once in the constructor under the PlaybackResourceConfig config name. Getters
 * call getValue on each call instead of keeping a copy. Some getters convert units: the linear
 * restriction offsets pass through TimeConfigurationValue in minutes, and the player resources
 * time to live is turned from minutes into milliseconds. The dynamic ad insertion check combines
 * two server flags with the beta status from BetaConfigProvider.
 */
package com.amazon.avod.playbackresource;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.amazon.avod.util.BetaConfigProvider;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class PlaybackResourceConfig extends ConfigBase {

    private final ConfigurationValue<String> mLiveScheduleConfigToken;
    private final ConfigurationValue<Integer> mCacheSize;
    private final TimeConfigurationValue mLinearRestrictionStartOffset;
    private final TimeConfigurationValue mLinearRestrictionEndOffset;
    private final ConfigurationValue<Long> mCacheToLiveTimeMinutes;
    private final ConfigurationValue<Boolean> mIsLiveLinearRestrictionEnabled;
    private final ConfigurationValue<String> mLiveManifestCapabilities;
    /**
     * Both this flag and the next feed shouldUseDynamicAdInsertedLiveManifestCapabilities: this
     * one applies on every build, the next only when BetaConfigProvider reports a beta build.
     */
    private final ConfigurationValue<Boolean> mUseDAILiveManifestCapabilities;
    private final ConfigurationValue<Boolean> mUseDAILiveManifestCapabilitiesInBeta;
    private final ConfigurationValue<String> mDAILiveManifestCapabilities;
    private final ConfigurationValue<Long> mPlayerResourcesCacheToLiveTimeMinutes;
    private final ConfigurationValue<Boolean> mShouldAppendManufacturerInfo;
    private final ConfigurationValue<Boolean> mShouldAppendModelInfo;
    private final ConfigurationValue<Boolean> mShouldAppendChipsetInfo;
    private final ConfigurationValue<Boolean> mShouldAppendOSVersionInfo;
    private final ConfigurationValue<Boolean> mShouldAppendPlayerVersionParams;
    private final ConfigurationValue<Boolean> mShouldRequestPlaybackSettingsInVDSM;
    private final ConfigurationValue<Boolean> mShouldAppendGDPRCookieConsent;

    // Config name for PlaybackResourceConfig.
    private static final String CONFIG_NAME = "PlaybackResourceConfig";

    /**
     * Singleton holder class.
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which the JVM does once, on the first
         * getInstance call.
         */
        private static final PlaybackResourceConfig INSTANCE = new PlaybackResourceConfig();
    }

    /**
     * Helper method to get the lazy initialized singleton.
     */
    public static final PlaybackResourceConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This constructor is package protected rather than private.
     */
    /* package */ PlaybackResourceConfig() {
        // Java requires super to run first, so the ConfigBase helpers used below are called only
        // after the config name is set.
        super(CONFIG_NAME);

        // Every value below is registered with ConfigType.SERVER, and this one local keeps that
        // source the same for all of them.
        final ConfigType serverSource = ConfigType.SERVER;

        mLiveScheduleConfigToken = newStringConfigValue("playbackResource_liveScheduleConfigToken",
                "kindle-player-1", serverSource);
        mCacheSize = newIntConfigValue("playbackResources_cacheSize",
                20, serverSource);
        // Offsets are stored as long minutes and wrapped in TimeConfigurationValue with
        // TimeUnit.MINUTES; the start offset defaults to 0.
        mLinearRestrictionStartOffset = new TimeConfigurationValue(
                newLongConfigValue("playbackResources_linearRestrictionStartOffsetMinutes", 0,
                        serverSource), TimeUnit.MINUTES);
        // 16 * 60 gives a default end offset of 960 minutes, which is sixteen hours.
        mLinearRestrictionEndOffset = new TimeConfigurationValue(
                newLongConfigValue("playbackResources_linearRestrictionEndOffsetMinutes",
                        16 * 60, serverSource), TimeUnit.MINUTES);
        mCacheToLiveTimeMinutes = newLongConfigValue("playbackResources_cacheToLiveTimeMinutes",
                10, serverSource);
        mIsLiveLinearRestrictionEnabled =
                newBooleanConfigValue("playbackResources_isLiveLinearRestrictionEnabled",
                        false, serverSource);
        mLiveManifestCapabilities = newStringConfigValue(
                "playbackResources_liveManifestCapabilities",
                "live,accumulating,patternTemplate", serverSource);
        mUseDAILiveManifestCapabilities = newBooleanConfigValue(
                "playbackResources_useDaiLiveManifestCapabilities",
                true, serverSource);
        mUseDAILiveManifestCapabilitiesInBeta = newBooleanConfigValue(
                "playbackResources_useDaiLiveManifestCapabilitiesInBeta",
                true, serverSource);
        mDAILiveManifestCapabilities = newStringConfigValue(
                "playbackResources_daiLiveManifestCapabilities",
                "live,accumulating,patternTemplate", serverSource);
        // Uses its own key, apart from playbackResources_cacheToLiveTimeMinutes above; this is the
        // value getPlayerResourcesCacheToLiveTimeMillis converts.
        mPlayerResourcesCacheToLiveTimeMinutes =
                newLongConfigValue("playerResources_cacheToLiveTimeMinutes",
                        10, serverSource);
        mShouldAppendManufacturerInfo = newBooleanConfigValue("playback_shouldAppendManufacturerInfo",
                true, serverSource);
        mShouldAppendModelInfo = newBooleanConfigValue("playback_shouldAppendModelInfo",
                true, serverSource);
        mShouldAppendChipsetInfo = newBooleanConfigValue("playback_shouldAppendChipsetInfo", true,
                serverSource);
        mShouldAppendOSVersionInfo = newBooleanConfigValue("playback_shouldAppendOSVersionInfo",
                true, serverSource);
        mShouldAppendPlayerVersionParams = newBooleanConfigValue(
                "playback_shouldAppendPlayerVersionParams", true, serverSource);
        mShouldRequestPlaybackSettingsInVDSM = newBooleanConfigValue(
                "playback_shouldRequestPlaybackSettingsInVDSM", true, serverSource);
        mShouldAppendGDPRCookieConsent = newBooleanConfigValue(
                "playback_shouldAppendGDPRCookieConsent", true, serverSource);
    }

    /**
     * @return The maximum size of the PlaybackResources cache.
     */
    public int getCacheSize() {
        return mCacheSize.getValue();
    }

    /**
     * @return The linear restriction start offset, in minutes.
     */
    public int getLinearRestrictionStartOffsetMinutes() {
        // getTotalMinutes gives the duration back as an int count of minutes; with the defaults
        // this returns 0.
        return mLinearRestrictionStartOffset.getValue().getTotalMinutes();
    }

    /**
     * @return The linear restriction end offset, in minutes.
     */
    public int getLinearRestrictionEndOffsetMinutes() {
        // With the defaults this returns 960, the value set by 16 * 60 in the constructor.
        return mLinearRestrictionEndOffset.getValue().getTotalMinutes();
    }

    public boolean shouldUseDynamicAdInsertedLiveManifestCapabilities() {
        // True when either path turns it on. Example: the beta flag true on a non-beta build with
        // the main flag false gives false. With both flags at their default of true, the result is
        // true on any build.
        return shouldUseDynamicAdInsertedLiveManifestCapabilitiesInBeta() ||
                mUseDAILiveManifestCapabilities.getValue();
    }

    private boolean shouldUseDynamicAdInsertedLiveManifestCapabilitiesInBeta() {
        // The && short-circuits, so BetaConfigProvider is consulted only when the beta flag is
        // true.
        return mUseDAILiveManifestCapabilitiesInBeta.getValue() &&
                BetaConfigProvider.getInstance().provideBetaConfig().isBeta();
    }

    /**
     * @return the capabilities string to be used for dynamic ad inserted live manifests.
     */
    @Nonnull
    public String getDynamicAdInsertedLiveManifestCapabilities() {
        return mDAILiveManifestCapabilities.getValue();
    }

    public int getPlayerResourcesCacheSize() {
        // Reads the same playbackResources_cacheSize key as getCacheSize, so both getters return
        // the same value, 20 by default.
        return mCacheSize.getValue();
    }

    public long getPlayerResourcesCacheToLiveTimeMillis() {
        // With the default of 10 minutes this returns 600000 milliseconds.
        return TimeUnit.MINUTES.toMillis(mPlayerResourcesCacheToLiveTimeMinutes.getValue());
    }

    /**
     * @return whether or not we should append manufacturer info to the request
     */
    public boolean shouldAppendManufacturerInfo() {
        return mShouldAppendManufacturerInfo.getValue();
    }

    /**
     * @return whether or not we should append model info to the request
     */
    public boolean shouldAppendModelInfo() {
        return mShouldAppendModelInfo.getValue();
    }

    public boolean shouldAppendChipsetInfo() {
        return mShouldAppendChipsetInfo.getValue();
    }

    public boolean shouldAppendOSVersionInfo() {
        return mShouldAppendOSVersionInfo.getValue();
    }

    public boolean shouldAppendPlayerVersionParams() {
        return mShouldAppendPlayerVersionParams.getValue();
    }

    public boolean shouldAppendGDPRCookieConsent() {
        // Like the other append flags, this one defaults to true unless the server supplies
        // another value.
        return mShouldAppendGDPRCookieConsent.getValue();
    }
}
