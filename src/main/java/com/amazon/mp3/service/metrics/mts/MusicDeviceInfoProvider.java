/*
 * Captures battery, connectivity, disk and streaming-cache readings once, when the object is
 * built, and returns them through the device-info getters. Disk figures come from the preferred
 * public music storage directory, and cache figures from the stream cache. Byte counts are turned
 * into gibibyte floats, so a later call reports the state at construction time and not the current
 * one.
 */
package com.amazon.mp3.service.metrics.mts;

import android.content.Context;
import android.os.Environment;

import com.amazon.mp3.playback.service.streaming.StreamCache;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DeviceUtil;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.metrics.mts.event.definition.deviceInfo.DeviceInfoProvider;

/**
 * Implementation for {@code DeviceInfoProvider} to provide Music specific
 * device info
 */
public class MusicDeviceInfoProvider implements DeviceInfoProvider {

    private final boolean mIsCharging;
    private final int mBatteryPercentage;
    private final boolean mIsWifiConnected;
    private final boolean mIsBackgroundRefreshEnabled;

    /**
     * DeviceInfo from the current instant while the object gets created.
     */
    private final float mTotalDiskGb;
    private final float mRemainingDiskGb;
    private final float mTotalStreamingCacheGb;
    private final float mRemainingStreamingCacheGb;

    public MusicDeviceInfoProvider(Context context) {
        // Set to 2^30 = 1073741824 bytes. For example, 68719476736 bytes divided by this gives
        // 64.0.
        final double BytesInGb = Math.pow(2,30);
        // One file manager serves both the total-space and free-space reads, so both come from the
        // same preferred directory.
        final StorageLocationFileManager fileManager =
                StorageLocationFileManager.create(context, Environment.DIRECTORY_MUSIC);

        mIsCharging = DeviceUtil.isCharging(context);
        mBatteryPercentage = DeviceUtil.getBatteryPercentage(context);
        mIsWifiConnected = ConnectivityUtil.isWifiConnected();
        mIsBackgroundRefreshEnabled = ConnectivityUtil.isBackgroundDataEnabled();
        // The long byte count is divided as a double and only then cast to float, so the
        // fractional part of a gigabyte is kept.
        mTotalDiskGb = (float) (getTotalSpace(fileManager, context) / BytesInGb);
        mRemainingDiskGb = (float) (getFreeSpace(fileManager, context) / BytesInGb);
        // Total cache means the configured maximum cache size, not the bytes in use.
        mTotalStreamingCacheGb = (float)(StreamCache.getInstance(context).getMaxCacheSize() / BytesInGb);
        mRemainingStreamingCacheGb = (float)(StreamCache.getInstance(context).getRemainingCacheSize() / BytesInGb);

    }

    private long getTotalSpace(StorageLocationFileManager fileManager, Context context) {
        return fileManager.getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PUBLIC)
                .getTotalSpace();
    }

    private long getFreeSpace(StorageLocationFileManager fileManager, Context context) {
        return fileManager.getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PUBLIC)
                .getFreeSpace();
    }

    @Override
    public boolean isCharging() {
        return mIsCharging;
    }

    @Override
    public int getBatteryPercentage() {
        return mBatteryPercentage;
    }

    @Override
    public boolean isWifiConnected() {
        return mIsWifiConnected;
    }

    @Override
    public boolean isBackgroundAppRefreshEnabled() {
        return mIsBackgroundRefreshEnabled;
    }

    @Override
    public float getTotalDiskGb() {
        return mTotalDiskGb;
    }

    @Override
    public float getRemainingDiskGb() {
        return mRemainingDiskGb;
    }

    @Override
    public float getTotalStreamingCacheGb() {
        return mTotalStreamingCacheGb;
    }

    @Override
    public float getRemainingStreamingCacheGb() {
        return mRemainingStreamingCacheGb;
    }
}
