/*
 * Describes one track download: its identifiers, ownership, destination, notification and priority
 * details, and background flag. These are set once through the Builder or the constructor.
 * Afterwards only the destination URI changes, along with the state, error reason and progress
 * that package code updates through the protected fields. Builder.build enforces the required
 * fields. An owned track needs a luid, a non-owned track needs an asin, and every track needs a
 * destination URI, a destination directory and priority info.
 */
package com.amazon.music.downloads;

import com.amazon.music.downloads.notification.NotificationInfo;

import java.io.File;

public class Item {
    private final String mAsin;
    private final String mLuid;
    private final boolean mIsOwned;
    private final boolean mIsBackground;
    /**
     * A nullable boxed value, kept exactly as given and returned by getOriginalDownloadState.
     */
    private final Integer mOriginalDownloadState;
    private final String mDestinationDirectory;

    private final NotificationInfo mNotificationInfo;
    private final PriorityInfo mPriorityInfo;

    /**
     * Not final, because updateDestinationUriFileName rewrites it from the directory.
     */
    private String mDestinationUri;

    /**
     * A new item starts as QUEUED, unlike a Group, which starts as UNKNOWN.
     */
    protected DownloadState mDownloadState = DownloadState.QUEUED;
    protected ErrorReason mErrorReason = ErrorReason.UNKNOWN;

    protected float mPercentageDownloaded;

    public static class Builder {
        private String mAsin;
        private String mLuid;
        private boolean mIsOwned;
        private String mDestinationUri;
        private String mDestinationDirectory;

        private PriorityInfo mPriorityInfo;
        private NotificationInfo mNotificationInfo;
        private boolean mIsBackground;

        private Integer mOriginalDownloadState;

        public Builder() {
        }

        public Builder addAsin(String asin) {
            mAsin = asin;
            return this;
        }

        public Builder addLuid(String luid) {
            mLuid = luid;
            return this;
        }

        public Builder setIsOwned(boolean isOwned) {
            mIsOwned = isOwned;
            return this;
        }

        public Builder addDestinationUri(String destinationUri) {
            mDestinationUri = destinationUri;
            return this;
        }

        public Builder addDestinationDirectory(String destinationDirectory) {
            mDestinationDirectory = destinationDirectory;
            return this;
        }

        public Builder addNotificationInfo(NotificationInfo info) {
            mNotificationInfo = info;
            return this;
        }

        public Builder addPriorityInfo(PriorityInfo info) {
            mPriorityInfo = info;
            return this;
        }

        public Builder setIsBackground(boolean isBackground) {
            mIsBackground = isBackground;
            return this;
        }

        public Builder setOriginalDownloadState(Integer state) {
            mOriginalDownloadState = state;
            return this;
        }

        public Item build() {
            // Which identifier is required depends on ownership. With isOwned true, a null luid
            // throws even if an asin is set. With isOwned false, only the asin is checked.
            if (mLuid == null && mIsOwned) {
                throw new IllegalArgumentException("Owned track downloads should specify a valid Luid");
            }

            if (mAsin == null && !mIsOwned) {
                throw new IllegalArgumentException("Prime track downloads should specify a valid Asin");
            }

            // A missing destination URI, priority info or directory throws NullPointerException.
            // Notification info and the original download state may stay null.
            if (mDestinationUri == null) {
                throw new NullPointerException("Need to specify a valid destination URI to download the item to");
            }

            if (mPriorityInfo == null) {
                throw new NullPointerException("Need to specify a Priority for the item");
            }

            if (mDestinationDirectory == null) {
                throw new NullPointerException("Need to specify a valid destination directory to download the item to");
            }

            return new Item(
                    mAsin,
                    mLuid,
                    mIsOwned,
                    mDestinationUri,
                    mDestinationDirectory,
                    mNotificationInfo,
                    mPriorityInfo,
                    mIsBackground,
                    mOriginalDownloadState
            );
        }
    }

    /**
     * Does no validation, so callers that use it directly skip every check the Builder makes.
     */
    public Item(String asin, String luid, boolean isOwned, String destinationUri, String destinationDirectory,
                   NotificationInfo notificationInfo, PriorityInfo priorityInfo, boolean isBackground, Integer originalDownloadState) {
        mAsin = asin;
        mLuid = luid;
        mIsOwned = isOwned;
        mDestinationUri = destinationUri;
        mDestinationDirectory = destinationDirectory;

        mNotificationInfo = notificationInfo;
        mPriorityInfo = priorityInfo;
        mIsBackground = isBackground;
        mOriginalDownloadState = originalDownloadState;
    }

    /**
     * Sets the destination URI to the given file name inside the destination directory.
     * @param filename the file name to append to the destination directory.
     */
    public void updateDestinationUriFileName(String filename) {
        // For example, directory "/music" and file "a.mp3" give "/music/a.mp3", since
        // File.separator is "/" on Android. A null directory yields "null/a.mp3".
        mDestinationUri = mDestinationDirectory + File.separator + filename;
    }

    public String getAsin() {
        return mAsin;
    }

    public String getLuid() {
        return mLuid;
    }

    public boolean isOwned() {
        return mIsOwned;
    }

    public String getDestinationUri() {
        return mDestinationUri;
    }

    public String getDestinationDirectory() {
        return mDestinationDirectory;
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    public NotificationInfo getNotificationInfo() {
        return mNotificationInfo;
    }

    public PriorityInfo getPriorityInfo() {
        return mPriorityInfo;
    }

    public DownloadState getDownloadState() {
        return mDownloadState;
    }

    public float getPercentageDownloaded() {
        return mPercentageDownloaded;
    }

    public ErrorReason getErrorReason() { return mErrorReason; }

    public Integer getOriginalDownloadState() {
        return mOriginalDownloadState;
    }

    @Override
    public String toString() {
        // Leaves out the destination, notification info, error reason and progress.
        return "Item{"
                + "mAsin='" + mAsin
                + '\''
                + ", mLuid='" + mLuid
                + '\''
                + ", mIsOwned=" + mIsOwned
                + ", mPriorityInfo=" + mPriorityInfo
                + ", mIsBackground=" + mIsBackground
                + ", mDownloadState=" + mDownloadState
                + ", mOriginalDownloadState=" + mOriginalDownloadState
                + '}';
    }
}
