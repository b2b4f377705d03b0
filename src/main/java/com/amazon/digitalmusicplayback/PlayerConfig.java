/*
 * Holds the settings a player is initialized with in ten final fields, each set once by the
 * constructor and read through its own getter; Player.initialize takes one. Equality, hashing and
 * toString each cover all ten fields, so a field added to one must be added to the other two. The
 * storage paths are plain strings with no check that they exist or differ. Player has its own
 * getters and setters for the Wi-Fi and OTA quality settings and for 3D mode, so a running player
 * can move away from the values held here.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Everything a player is initialized with: file locations, the service config, how it signs requests, streaming qualities and 3D mode.
 */
public final class PlayerConfig {
    final String mConfigPath;
    /**
     * Compared through DMLSConfig's own equals, and printed through its toString.
     */
    final DMLSConfig mDmlsConfig;
    final String mTempStoragePath;
    final String mDrmStoragePath;
    final boolean mDisableStreamingConcurrencyCheck;
    final String mDataStoragePath;
    final PlayerAuthStrategy mAuthStrategy;
    final QualitySetting mWifiAudioQualitySetting;
    final QualitySetting mOTAAudioQualitySetting;
    final boolean mThreeDMode;

    /**
     * Stores every argument as given, with no null or path checks. The config path and the three
     * storage paths are all String, so passing two of them in the wrong order compiles silently.
     */
    public PlayerConfig(String configPath,
            DMLSConfig dmlsConfig,
            String tempStoragePath,
            String drmStoragePath,
            boolean disableStreamingConcurrencyCheck,
            String dataStoragePath,
            PlayerAuthStrategy authStrategy,
            QualitySetting wifiAudioQualitySetting,
            QualitySetting oTAAudioQualitySetting,
            boolean threeDMode) {
        this.mConfigPath = configPath;
        this.mDmlsConfig = dmlsConfig;
        this.mTempStoragePath = tempStoragePath;
        this.mDrmStoragePath = drmStoragePath;
        this.mDisableStreamingConcurrencyCheck = disableStreamingConcurrencyCheck;
        this.mDataStoragePath = dataStoragePath;
        this.mAuthStrategy = authStrategy;
        this.mWifiAudioQualitySetting = wifiAudioQualitySetting;
        this.mOTAAudioQualitySetting = oTAAudioQualitySetting;
        this.mThreeDMode = threeDMode;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public DMLSConfig getDmlsConfig() {
        return mDmlsConfig;
    }

    public String getTempStoragePath() {
        return mTempStoragePath;
    }

    public String getDrmStoragePath() {
        return mDrmStoragePath;
    }

    public boolean getDisableStreamingConcurrencyCheck() {
        return mDisableStreamingConcurrencyCheck;
    }

    public String getDataStoragePath() {
        return mDataStoragePath;
    }

    public PlayerAuthStrategy getAuthStrategy() {
        return mAuthStrategy;
    }

    public QualitySetting getWifiAudioQualitySetting() {
        return mWifiAudioQualitySetting;
    }

    public QualitySetting getOTAAudioQualitySetting() {
        return mOTAAudioQualitySetting;
    }

    public boolean getThreeDMode() {
        return mThreeDMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayerConfig)) {
            return false;
        }
        PlayerConfig other = (PlayerConfig) obj;
        // Reference fields compare by their own equals, so two configs holding equal but distinct
        // DMLSConfig objects are equal; booleans and enum values compare by value.
        return Objects.equals(mConfigPath, other.mConfigPath) &&
                Objects.equals(mDmlsConfig, other.mDmlsConfig) &&
                Objects.equals(mTempStoragePath, other.mTempStoragePath) &&
                Objects.equals(mDrmStoragePath, other.mDrmStoragePath) &&
                Objects.equals(mDisableStreamingConcurrencyCheck, other.mDisableStreamingConcurrencyCheck) &&
                Objects.equals(mDataStoragePath, other.mDataStoragePath) &&
                Objects.equals(mAuthStrategy, other.mAuthStrategy) &&
                Objects.equals(mWifiAudioQualitySetting, other.mWifiAudioQualitySetting) &&
                Objects.equals(mOTAAudioQualitySetting, other.mOTAAudioQualitySetting) &&
                Objects.equals(mThreeDMode, other.mThreeDMode);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal configs hash alike; a null
        // field counts as 0.
        return Objects.hash(mConfigPath, mDmlsConfig, mTempStoragePath, mDrmStoragePath, mDisableStreamingConcurrencyCheck, mDataStoragePath, mAuthStrategy, mWifiAudioQualitySetting, mOTAAudioQualitySetting, mThreeDMode);
    }

    @Override
    public String toString() {
        // Prints every field, the storage paths included, in declaration order.
        return "PlayerConfig{" +
                "configPath=" + mConfigPath +
                ",dmlsConfig=" + mDmlsConfig +
                ",tempStoragePath=" + mTempStoragePath +
                ",drmStoragePath=" + mDrmStoragePath +
                ",disableStreamingConcurrencyCheck=" + mDisableStreamingConcurrencyCheck +
                ",dataStoragePath=" + mDataStoragePath +
                ",authStrategy=" + mAuthStrategy +
                ",wifiAudioQualitySetting=" + mWifiAudioQualitySetting +
                ",oTAAudioQualitySetting=" + mOTAAudioQualitySetting +
                ",threeDMode=" + mThreeDMode +
                "}";
    }
}
