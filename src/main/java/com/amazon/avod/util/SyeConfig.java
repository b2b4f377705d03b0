/*
 * Holds the server-driven settings for the Sye player. A single, lazily created instance registers
 * each value in its constructor under a key with a default, and each getter reads its value at
 * call time. isPlayerEnabled combines a per-device list, a four-state switch, the beta flag and a
 * weblab treatment to decide whether the player is used. The beta configuration is obtained once,
 * when the instance is built.
 */
package com.amazon.avod.util;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.experiments.MobileWeblab;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.experiments.WeblabTreatment;
import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityConfig;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SyeConfig extends ConfigBase {

    /**
     * The JVM initializes this holder only when getInstance first touches it, so the constructor
     * runs once, on first use, under the thread safety of class initialization.
     */
    private static class SingletonHolder {
        private static final SyeConfig INSTANCE = new SyeConfig();
    }

    public static SyeConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * States of the server-side player switch. isPlayerEnabled gives each one a case, and a
     * constant added here without a matching case makes that method throw.
     */
    private enum SyeSwitch {
        OFF,
        BETA,
        WEB_LAB,
        ON
    }

    /**
     * Obtained once in the constructor and consulted only when the switch is in the BETA state.
     */
    private final BetaConfig mBetaConfig;
    private final ConfigurationValue<SyeSwitch> mSyePlayerEnabled;
    private final ConfigurationValue<Integer> mDefaultFrameRate;
    private final ConfigurationValue<Integer> mRetryIntervalMillis;
    private final ConfigurationValue<Integer> mStatisticsNotificationIntervalMillis;
    private final ConfigurationValue<Integer> mPreferredDelayMillis;
    private final ConfigurationValue<Long> mSeekPaddingMillis;
    private final ConfigurationValue<Long> mLiveRangeMillis;
    private final ConfigurationValue<Integer> mEgressContactTimeThresholdMillis;
    /**
     * Per-device override that isPlayerEnabled checks first; when it reports the device as
     * available, the switch value is never read.
     */
    private final WhitelistBlacklistAvailabilityConfig mSyePlayerEnabledWhiteList;
    private final ConfigurationValue<Boolean> mContinuePlayInBackground;
    private final ConfigurationValue<Boolean> mDynamicAudioLatencyCompensation;
    private final ConfigurationValue<Boolean> mSmoothFrameRendering;
    private final ConfigurationValue<Boolean> mRenderLatencyCompensation;
    private final ConfigurationValue<Integer> mMaxHFRDisplayWidth;
    private final ConfigurationValue<Integer> mMaxHFRDisplayHeight;
    private final ConfigurationValue<Integer> mPlayingStallThresholdMillis;
    private final ConfigurationValue<Integer> mStallPlayingThresholdMillis;
    private final ConfigurationValue<Integer> mMaxResolutionHeightMediaQualityLowest;
    private final ConfigurationValue<Integer> mMaxResolutionHeightMediaQualityLow;
    private final ConfigurationValue<Integer> mMaxResolutionHeightMediaQualityMedium;
    private final ConfigurationValue<Boolean> mUseStaticCloudFrontUrl;
    private final ConfigurationValue<String> mStaticCloudFrontUrl;
    private final ConfigurationValue<String> mStaticCloudFrontChannelId;
    private final ConfigurationValue<Integer> mMaxRetryTimeoutMillis;
    private final ConfigurationValue<Boolean> mSwitchFrontendUrlEnabledForRetryableError;

    protected SyeConfig() {
        super("SyeConfig");
        mBetaConfig = BetaConfigProvider.getInstance().provideBetaConfig();

        // The default is OFF, so with no server value and no device override, isPlayerEnabled
        // returns false.
        mSyePlayerEnabled = newEnumConfigValue("SyeConfig_SyePlayerEnabled_4", SyeSwitch.OFF, SyeSwitch.class, ConfigType.SERVER);
        mDefaultFrameRate = newIntConfigValue("SyeConfig_DefaultFrameRate", 60, ConfigType.SERVER);
        mRetryIntervalMillis = newIntConfigValue("SyeConfig_RetryIntervalMillis", 500, ConfigType.SERVER);
        mStatisticsNotificationIntervalMillis = newIntConfigValue("SyeConfig_StatisticsNotificationInterval", 5000, ConfigType.SERVER);
        mPreferredDelayMillis = newIntConfigValue("SyeConfig_PreferredDelayMillis", 0, ConfigType.SERVER);
        // TimeUnit.SECONDS.toMillis(5) yields 5000, which is the default for both the seek padding
        // and the live range.
        mSeekPaddingMillis = newLongConfigValue("SyeConfig_SeekPaddingMillis", TimeUnit.SECONDS.toMillis(5), ConfigType.SERVER);
        mLiveRangeMillis = newLongConfigValue("SyeConfig_LiveRangeMillis", TimeUnit.SECONDS.toMillis(5), ConfigType.SERVER);
        mEgressContactTimeThresholdMillis = newIntConfigValue("SyeConfig_EgressContactTimeThresholdMillis", 500, ConfigType.SERVER);
        // Uses a key without the numbered suffix that the switch carries, so the device list and
        // the switch are read as separate settings.
        mSyePlayerEnabledWhiteList = new WhitelistBlacklistAvailabilityConfig("SyeConfig_SyePlayerEnabled", false);
        mContinuePlayInBackground = newBooleanConfigValue("SyeConfig_ContinuePlayInBackground", true, ConfigType.SERVER);
        mDynamicAudioLatencyCompensation = newBooleanConfigValue("SyeConfig_DynamicAudioLatencyCompensation", true, ConfigType.SERVER);
        mSmoothFrameRendering = newBooleanConfigValue("SyeConfig_SmoothFrameRendering", true, ConfigType.SERVER);
        mRenderLatencyCompensation = newBooleanConfigValue("SyeConfig_RenderLatencyCompensation", true, ConfigType.SERVER);
        mMaxHFRDisplayWidth = newIntConfigValue("SyeConfig_MaxHFRWidth", 1920, ConfigType.SERVER);
        mMaxHFRDisplayHeight = newIntConfigValue("SyeConfig_MaxHFRHeight", 1080, ConfigType.SERVER);
        mPlayingStallThresholdMillis = newIntConfigValue("SyeConfig_PlayingStallThresholdMillis", 0, ConfigType.SERVER);
        mStallPlayingThresholdMillis = newIntConfigValue("SyeConfig_StallPlayingThresholdMillis", 1000, ConfigType.SERVER);
        // The default height caps rise by tier: 396 for lowest, 540 for low and 720 for medium.
        mMaxResolutionHeightMediaQualityLowest = newIntConfigValue("SyeConfig_MaxResolutionHeightMediaQualityLowest", 396, ConfigType.SERVER);
        mMaxResolutionHeightMediaQualityLow = newIntConfigValue("SyeConfig_MaxResolutionHeightMediaQualityLow", 540, ConfigType.SERVER);
        mMaxResolutionHeightMediaQualityMedium = newIntConfigValue("SyeConfig_MaxResolutionHeightMediaQualityMedium", 720, ConfigType.SERVER);
        mUseStaticCloudFrontUrl = newBooleanConfigValue("SyeConfig_UseStaticCloudFrontUrl", false, ConfigType.SERVER);
        mStaticCloudFrontUrl = newStringConfigValue("SyeConfig_StaticCloudFrontUrl", "", ConfigType.SERVER);
        mStaticCloudFrontChannelId = newStringConfigValue("SyeConfig_StaticCloudChannelId", "", ConfigType.SERVER);
        mMaxRetryTimeoutMillis = newIntConfigValue("SyeConfig_MaxRetryTimeoutMillis", 15000, ConfigType.SERVER);
        mSwitchFrontendUrlEnabledForRetryableError = newBooleanConfigValue("SyeConfig_SwitchFrontendUrlEnabledForRetryableError", true, ConfigType.SERVER);
    }

    /**
     * The device override wins outright. Otherwise OFF gives false, ON gives true, BETA follows
     * the internal-beta flag, and WEB_LAB gives true only when the weblab is registered and its
     * current treatment is T1. For example, WEB_LAB with treatment C gives false.
     */
    public boolean isPlayerEnabled() {
        if (mSyePlayerEnabledWhiteList.isAvailableForDevice()) {
            return true;
        }

        // Read on every call rather than cached in a field, so each call sees the value the
        // configuration holds at that moment.
        final SyeSwitch state = mSyePlayerEnabled.getValue();
        switch (state) {
            case OFF:
                return false;
            case BETA:
                return mBetaConfig.isInternalBeta();
            case ON:
                return true;
            case WEB_LAB:
                // A weblab missing from the registry comes back null and is treated as disabled,
                // so no exception is thrown.
                final MobileWeblab weblab = PlaybackWeblabs.getPlaybackWeblabs().get("AIVPLAYERS_12263_177208");
                return weblab != null && weblab.getCurrentTreatment() == WeblabTreatment.T1;
            // Reached only for a SyeSwitch constant that has no case above; the message names that
            // constant so the gap can be found.
            default:
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Please handle new SyeSwitch state: %s", state.name()));
        }
    }

    /**
     * This getter and the ones below each return the current value of one configuration entry and
     * unbox it to a primitive.
     */
    public int getDefaultFrameRate() {
        return mDefaultFrameRate.getValue();
    }

    public int getRetryIntervalMillis() {
        return mRetryIntervalMillis.getValue();
    }

    public int getStatisticsNotificationIntervalMillis() {
        return mStatisticsNotificationIntervalMillis.getValue();
    }

    public int getPreferredDelayMillis() {
        return mPreferredDelayMillis.getValue();
    }

    /**
     * Seek padding and live range are kept as long values in milliseconds; both default to 5000.
     */
    public long getSeekPaddingMillis() {
        return mSeekPaddingMillis.getValue();
    }

    public long getLiveRangeMillis() {
        return mLiveRangeMillis.getValue();
    }

    public int getEgressContactTimeThresholdMillis() {
        return mEgressContactTimeThresholdMillis.getValue();
    }

    public boolean getContinuePlayInBackground() {
        return mContinuePlayInBackground.getValue();
    }

    public boolean getDynamicAudioLatencyCompensation() {
        return mDynamicAudioLatencyCompensation.getValue();
    }

    public boolean getSmoothFrameRendering() {
        return mSmoothFrameRendering.getValue();
    }

    public boolean getRenderLatencyCompensation() {
        return mRenderLatencyCompensation.getValue();
    }

    public int getMaxHFRDisplayWidth() {
        return mMaxHFRDisplayWidth.getValue();
    }

    public int getMaxHFRDisplayHeight() {
        return mMaxHFRDisplayHeight.getValue();
    }

    public int getPlayingStallThresholdMillis() {
        return mPlayingStallThresholdMillis.getValue();
    }

    /**
     * Stall-to-playing defaults to 1000 ms, while the playing-to-stall threshold above defaults to
     * 0.
     */
    public int getStallPlayingThresholdMillis() {
        return mStallPlayingThresholdMillis.getValue();
    }

    public int getMaxResolutionHeightMediaQualityLowest() {
        return mMaxResolutionHeightMediaQualityLowest.getValue();
    }

    public int getMaxResolutionHeightMediaQualityLow() {
        return mMaxResolutionHeightMediaQualityLow.getValue();
    }

    public int getMaxResolutionHeightMediaQualityMedium() {
        return mMaxResolutionHeightMediaQualityMedium.getValue();
    }

    public boolean getUseStaticCloudFrontUrl() {
        return mUseStaticCloudFrontUrl.getValue();
    }

    public String getStaticCloudFrontUrl() {
        return mStaticCloudFrontUrl.getValue();
    }

    public String getStaticCloudFrontChannelId() {
        return mStaticCloudFrontChannelId.getValue();
    }

    /**
     * Defaults to 15000 ms, which is thirty times the 500 ms default retry interval.
     */
    public int getMaxRetryTimeoutMillis() {
        return mMaxRetryTimeoutMillis.getValue();
    }

    public boolean getSwitchFrontendUrlEnabledForRetryableError() {
        return mSwitchFrontendUrlEnabledForRetryableError.getValue();
    }
}
