/*
 * Carries the recently played items and recent tracks across a Parcel. writeToParcel writes the
 * item list, then the track list. CREATOR reads them back in that same order into a new instance.
 */
package com.amazon.mp3.recentlyplayed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object containing the recently played items
 * ({@link RecentlyPlayedItem}) and recent tracks.
 *
 */
public class RecentlyPlayedRequestInfo implements Parcelable {

    /**
     * Both lists start empty because createFromParcel fills them in place with readTypedList.
     */
    private List<RecentlyPlayedItem> mRecentItems = new ArrayList<>();
    private List<RecentTrack> mRecentTrackList = new ArrayList<>();

    public RecentlyPlayedRequestInfo() {
    }

    public void setRecentlyPlayed(final List<RecentlyPlayedItem> recentItems) {
        // The given list itself is stored, replacing the default empty one.
        mRecentItems = recentItems;
    }

    public List<RecentlyPlayedItem> getRecentlyPlayed() {
        return mRecentItems;
    }

    public void setRecentTrackList(final List<RecentTrack> recentTrackList) {
        mRecentTrackList = recentTrackList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(mRecentItems);
        dest.writeTypedList(mRecentTrackList);
    }

    public static final Parcelable.Creator<RecentlyPlayedRequestInfo> CREATOR
            = new Parcelable.Creator<RecentlyPlayedRequestInfo>() {

        @Override
        public RecentlyPlayedRequestInfo createFromParcel(final Parcel in) {
            RecentlyPlayedRequestInfo info = new RecentlyPlayedRequestInfo();
            // A null parcel yields an instance with both lists empty.
            if (in == null) {
                return info;
            }
            // Must read in the same order that writeToParcel writes.
            in.readTypedList(info.mRecentItems, RecentlyPlayedItem.CREATOR);
            in.readTypedList(info.mRecentTrackList, RecentTrack.CREATOR);
            return info;
        }

        @Override
        public RecentlyPlayedRequestInfo[] newArray(final int size) {
            return new RecentlyPlayedRequestInfo[size];
        }
    };
}
