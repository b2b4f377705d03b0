/*
 * CastingTrack wraps a MusicTrack as an AlexaTrack, adds a queue item id and always reports
 * catalog access. writeToParcel writes the parent's fields and then five strings, and CREATOR
 * reads MusicTrack fields and then the same five strings in the same order, so both sides must
 * change together.
 */
package com.amazon.mp3.casting;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.voice.AlexaTrack;
import com.amazon.music.station.Rating;

public class CastingTrack extends AlexaTrack {

    /**
     * Booleans travel as the strings "true" or "false"; a null string parses as false. The rating
     * travels as its enum name, and null stays null.
     */
    public static final Parcelable.Creator<MusicTrack> CREATOR = new Parcelable.Creator<MusicTrack>() {

        @Override
        public MusicTrack createFromParcel(final Parcel source) {
            final CastingTrack track = new CastingTrack(MusicTrack.CREATOR.createFromParcel(source));
            track.mQueueId = source.readString();
            track.setMpqsTrackId(source.readString());
            track.setCanRateTrack(Boolean.parseBoolean(source.readString()));
            final String ratingName = source.readString();
            track.setRating(ratingName == null ? null : Rating.valueOf(ratingName));
            track.setIsFirstTrackInQueue(Boolean.valueOf(source.readString()));
            return track;
        }

        @Override
        public MusicTrack[] newArray(final int size) {
            return new CastingTrack[size];
        }

    };

    /**
     * Written to and read from the parcel, but only set through setQueueId.
     */
    private String mQueueId;

    public CastingTrack(MusicTrack track) {
        super(track);
    }

    /**
     * Set the queue item Id of the track.
     */
    public void setQueueId(final String queueId) {
        mQueueId = queueId;
    }

    @Override
    public boolean isCatalogAccessible() {
        // Every casting track counts as catalog accessible, whatever the wrapped track reports.
        return true;
    }

    @Override
    public String toString() {
        return "CastingTrack{" +
                "mQueueId='" + mQueueId +
                ", mMpqsTrackId='" + getMpqsTrackId() +
                ", mCanRateTrack=" + canRateTrack() +
                ", mRating=" + getRating() +
                ", mIsFirstTrackInQueue=" + isFirstTrackInQueue() +
                ", mMetricsContext=" + getMetricsContext() +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mQueueId);
        dest.writeString(getMpqsTrackId());
        dest.writeString(String.valueOf(canRateTrack()));
        // Writes the enum name so that Rating.valueOf in CREATOR can read it back.
        dest.writeString(getRating() == null ? null : getRating().name());
        dest.writeString(String.valueOf(isFirstTrackInQueue()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
