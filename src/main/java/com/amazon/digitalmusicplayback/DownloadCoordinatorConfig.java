/*
 * Immutable bundle of ten settings for the download coordinator, handed whole to
 * DownloadCoordinator.updateConfig; it compares, hashes and prints by every field. The constructor
 * copies each argument into a final field without checks, so no limit is clamped and no directory
 * is tested here. Because every field takes part in equals, an old and a new config can be
 * compared to tell whether anything changed.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Where and how the download coordinator stores downloads: directories, size limits in MB, quality and concurrency.
 */
public final class DownloadCoordinatorConfig {
    /**
     * No unit is fixed here; the value is stored and compared exactly as given.
     */
    final long mDownloadProgressNotificationInterval;
    final String mPurchasedContentDownloadDirectory;
    final String mCatalogContentDownloadDirectory;
    final String mAdditionalDownloadStoragePathForCatalog;
    final boolean mShouldStorePurchasedContentWithFriendlyName;
    /**
     * The three size fields are longs in MB, per the class comment, so 2048 here stands for 2 GB.
     */
    final long mMaximumStorageSize;
    final long mMinimumFreeSpace;
    final long mMaximumCacheSize;
    /**
     * Compared through its own equals via Objects.equals, so a null setting equals only another
     * null.
     */
    final QualitySetting mDownloadQualitySetting;
    final int mMaxNumConcurrentDownload;

    /**
     * Ten positional parameters with runs of one type: the size longs maximumStorageSize,
     * minimumFreeSpace and maximumCacheSize sit side by side, as do the three directory strings,
     * so a swap compiles silently and shows only in the stored values.
     */
    public DownloadCoordinatorConfig(long downloadProgressNotificationInterval,
            String purchasedContentDownloadDirectory,
            String catalogContentDownloadDirectory,
            String additionalDownloadStoragePathForCatalog,
            boolean shouldStorePurchasedContentWithFriendlyName,
            long maximumStorageSize,
            long minimumFreeSpace,
            long maximumCacheSize,
            QualitySetting downloadQualitySetting,
            int maxNumConcurrentDownload) {
        this.mDownloadProgressNotificationInterval = downloadProgressNotificationInterval;
        this.mPurchasedContentDownloadDirectory = purchasedContentDownloadDirectory;
        this.mCatalogContentDownloadDirectory = catalogContentDownloadDirectory;
        this.mAdditionalDownloadStoragePathForCatalog = additionalDownloadStoragePathForCatalog;
        // A plain boolean with no default: the caller chooses it each time a config is built.
        this.mShouldStorePurchasedContentWithFriendlyName = shouldStorePurchasedContentWithFriendlyName;
        this.mMaximumStorageSize = maximumStorageSize;
        this.mMinimumFreeSpace = minimumFreeSpace;
        this.mMaximumCacheSize = maximumCacheSize;
        this.mDownloadQualitySetting = downloadQualitySetting;
        this.mMaxNumConcurrentDownload = maxNumConcurrentDownload;
    }

    public long getDownloadProgressNotificationInterval() {
        return mDownloadProgressNotificationInterval;
    }

    public String getPurchasedContentDownloadDirectory() {
        return mPurchasedContentDownloadDirectory;
    }

    public String getCatalogContentDownloadDirectory() {
        return mCatalogContentDownloadDirectory;
    }

    public String getAdditionalDownloadStoragePathForCatalog() {
        return mAdditionalDownloadStoragePathForCatalog;
    }

    public boolean getShouldStorePurchasedContentWithFriendlyName() {
        return mShouldStorePurchasedContentWithFriendlyName;
    }

    public long getMaximumStorageSize() {
        return mMaximumStorageSize;
    }

    public long getMinimumFreeSpace() {
        return mMinimumFreeSpace;
    }

    public long getMaximumCacheSize() {
        return mMaximumCacheSize;
    }

    public QualitySetting getDownloadQualitySetting() {
        return mDownloadQualitySetting;
    }

    /**
     * Returned as stored; a zero or negative count is not rejected in this class.
     */
    public int getMaxNumConcurrentDownload() {
        return mMaxNumConcurrentDownload;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadCoordinatorConfig)) {
            return false;
        }
        DownloadCoordinatorConfig other = (DownloadCoordinatorConfig) obj;
        // Objects.equals boxes each long, int and boolean and compares by value; configs that
        // differ in one field, such as maxNumConcurrentDownload 2 against 3, are unequal.
        return Objects.equals(mDownloadProgressNotificationInterval, other.mDownloadProgressNotificationInterval) &&
                Objects.equals(mPurchasedContentDownloadDirectory, other.mPurchasedContentDownloadDirectory) &&
                Objects.equals(mCatalogContentDownloadDirectory, other.mCatalogContentDownloadDirectory) &&
                Objects.equals(mAdditionalDownloadStoragePathForCatalog, other.mAdditionalDownloadStoragePathForCatalog) &&
                Objects.equals(mShouldStorePurchasedContentWithFriendlyName, other.mShouldStorePurchasedContentWithFriendlyName) &&
                Objects.equals(mMaximumStorageSize, other.mMaximumStorageSize) &&
                Objects.equals(mMinimumFreeSpace, other.mMinimumFreeSpace) &&
                Objects.equals(mMaximumCacheSize, other.mMaximumCacheSize) &&
                Objects.equals(mDownloadQualitySetting, other.mDownloadQualitySetting) &&
                Objects.equals(mMaxNumConcurrentDownload, other.mMaxNumConcurrentDownload);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes all ten fields into a fresh array on each call; it covers the same
        // fields as equals, so equal configs hash alike.
        return Objects.hash(mDownloadProgressNotificationInterval, mPurchasedContentDownloadDirectory, mCatalogContentDownloadDirectory, mAdditionalDownloadStoragePathForCatalog, mShouldStorePurchasedContentWithFriendlyName, mMaximumStorageSize, mMinimumFreeSpace, mMaximumCacheSize, mDownloadQualitySetting, mMaxNumConcurrentDownload);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, directories included verbatim, with null shown
        // as null.
        return "DownloadCoordinatorConfig{" +
                "downloadProgressNotificationInterval=" + mDownloadProgressNotificationInterval +
                ",purchasedContentDownloadDirectory=" + mPurchasedContentDownloadDirectory +
                ",catalogContentDownloadDirectory=" + mCatalogContentDownloadDirectory +
                ",additionalDownloadStoragePathForCatalog=" + mAdditionalDownloadStoragePathForCatalog +
                ",shouldStorePurchasedContentWithFriendlyName=" + mShouldStorePurchasedContentWithFriendlyName +
                ",maximumStorageSize=" + mMaximumStorageSize +
                ",minimumFreeSpace=" + mMinimumFreeSpace +
                ",maximumCacheSize=" + mMaximumCacheSize +
                ",downloadQualitySetting=" + mDownloadQualitySetting +
                ",maxNumConcurrentDownload=" + mMaxNumConcurrentDownload +
                "}";
    }
}
