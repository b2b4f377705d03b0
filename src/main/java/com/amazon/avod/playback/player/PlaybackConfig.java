package com.amazon.avod.playback.player;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.TimeSpan;

/**
 * Server-driven playback settings.
 */
public class PlaybackConfig extends ConfigBase {
    public static final PlaybackConfig INSTANCE = new PlaybackConfig();

    private final ConfigurationValue<Boolean> mCanDisableCache;
    private final ConfigurationValue<Long> mPlaybackStateMachineTickIntervalMs;
    private final ConfigurationValue<Boolean> mIsAuditPingEnabled;
    private final ConfigurationValue<Integer> mAuditPingStartCode;
    private final ConfigurationValue<Integer> mAuditPingStopCode;
    private final ConfigurationValue<Integer> mAuditPingUooStatusOptOutCode;
    private final ConfigurationValue<Integer> mAuditPingUooStatusOptInCode;
    private final ConfigurationValue<String> mSupportedAdAgencyForAuditPing;

    PlaybackConfig() {
        super("aiv.PlaybackConfig");
        mCanDisableCache = newBooleanConfigValue("playback_canDisableCache", true, ConfigType.SERVER);
        mPlaybackStateMachineTickIntervalMs = newLongConfigValue("playback_stateMachineTickIntervalMs", 100L, ConfigType.SERVER);
        mIsAuditPingEnabled = newBooleanConfigValue("playback_auditPingEnabled", false, ConfigType.SERVER);
        mAuditPingStartCode = newIntConfigValue("playback_auditPingStartCode", 1, ConfigType.SERVER);
        mAuditPingStopCode = newIntConfigValue("playback_auditPingStopCode", 2, ConfigType.SERVER);
        mAuditPingUooStatusOptOutCode = newIntConfigValue("playback_auditPingUooOptOutCode", 1, ConfigType.SERVER);
        mAuditPingUooStatusOptInCode = newIntConfigValue("playback_auditPingUooOptInCode", 0, ConfigType.SERVER);
        mSupportedAdAgencyForAuditPing = newStringConfigValue("playback_auditPingAdAgency", "nielsen", ConfigType.SERVER);
    }

    /** Whether a title that asks not to use stored assets is played without the cache. */
    public boolean canDisableCache() {
        return mCanDisableCache.getValue();
    }

    /** How often the player's state machine runs the current state. */
    public TimeSpan getPlaybackStateMachineTickInterval() {
        return TimeSpan.fromMilliseconds(mPlaybackStateMachineTickIntervalMs.getValue());
    }

    /** Whether ad-measured live streams send audit pings on start and stop. */
    public boolean isAuditPingEnabled() {
        return mIsAuditPingEnabled.getValue();
    }

    /** The audit ping's pingtype codes for start and stop, and its uoo codes for opted out and in. */
    public int getAuditPingStartCode() {
        return mAuditPingStartCode.getValue();
    }

    public int getAuditPingStopCode() {
        return mAuditPingStopCode.getValue();
    }

    public int getAuditPingUooStatusOptOutCode() {
        return mAuditPingUooStatusOptOutCode.getValue();
    }

    public int getAuditPingUooStatusOptInCode() {
        return mAuditPingUooStatusOptInCode.getValue();
    }

    /** The ad agency whose audit ping URL the content session is asked for. */
    public String getSupportedAdAgencyForAuditPing() {
        return mSupportedAdAgencyForAuditPing.getValue();
    }
}
