/*
 * Holds the track identifiers and subscription context that the playback events copy into their
 * attributes. The identifiers are fixed at construction, while the subscription modes can be
 * changed later through setters, so the values present when an event is built are the ones it
 * records.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.util.StringUtil;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;

public class TrackPlaybackInfo {
    private final String mCloudDriveObjectId;
    private final String mAsin;
    private String mContentSubscriptionMode;
    private String mSubContentSubscriptionMode;
    private String mSelectionSourceType;
    private String mEntityType;


    public TrackPlaybackInfo(String asin, String cloudDriveObjectId, String contentSubscriptionMode) {
        // Only when both ids are null or whitespace are they replaced by "0", and the passed
        // subscription mode is discarded in favour of the no-subscription defaults. For example,
        // (" ", null, "X") stores "0", "0". If just one id is blank, both are stored as given.
        if (StringUtil.isNullOrWhiteSpace(asin) && StringUtil.isNullOrWhiteSpace(cloudDriveObjectId)) {
            mCloudDriveObjectId = "0";
            mAsin = "0";
            mContentSubscriptionMode = new NoSubscriptionTracking().contentSubscriptionMode();
            mSubContentSubscriptionMode = new NoSubscriptionTracking().subContentSubscriptionMode();
        } else {
            mAsin = asin;
            mCloudDriveObjectId = cloudDriveObjectId;
            // On this branch the sub-subscription mode stays null until
            // setSubContentSubscriptionMode is called.
            mContentSubscriptionMode = contentSubscriptionMode;
        }
    }

    public TrackPlaybackInfo(String asin, String cloudDriveObjectId, String contentSubscriptionMode,
            String trackSourceType, String trackEntityType) {
        this(asin, cloudDriveObjectId, contentSubscriptionMode);
        mSelectionSourceType = trackSourceType;
        mEntityType = trackEntityType;
    }

    public String getAsin() {
        return mAsin;
    }

    public String getCloudDriveObjectId() {
        return mCloudDriveObjectId;
    }

    public String getSelectionSourceType() {
        return mSelectionSourceType;
    }

    public String getEntityType() {
        return mEntityType;
    }

    public final String getContentSubscriptionMode() {
        return mContentSubscriptionMode;
    }

    public void setContentSubscriptionMode(String contentSubscriptionMode) {
        mContentSubscriptionMode = contentSubscriptionMode;
    }

    public final String getSubContentSubscriptionMode() {
        return mSubContentSubscriptionMode;
    }

    public void setSubContentSubscriptionMode(String subContentSubscriptionMode) {
        mSubContentSubscriptionMode = subContentSubscriptionMode;
    }
}
