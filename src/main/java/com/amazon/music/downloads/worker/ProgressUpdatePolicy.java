package com.amazon.music.downloads.worker;

/**
 * Limits how often download progress is reported: only when the downloaded share of the file has
 * grown by at least the given number of percentage points since the last report, and at the end.
 */
class ProgressUpdatePolicy {
    private final long mTotalSize;
    private final float mMinPercentStep;
    private float mLastReportedPercent = -1f;

    ProgressUpdatePolicy(long totalSize, float minPercentStep) {
        mTotalSize = totalSize;
        mMinPercentStep = minPercentStep;
    }

    boolean shouldUpdate(long bytesDownloaded) {
        if (mTotalSize <= 0) {
            return true;
        }
        final float percent = bytesDownloaded * 100f / mTotalSize;
        if (bytesDownloaded >= mTotalSize || percent - mLastReportedPercent >= mMinPercentStep) {
            mLastReportedPercent = percent;
            return true;
        }
        return false;
    }
}
