/*
 * Extends a music track with extra data read from a queue metadata response: a service track id, a
 * rating and whether the track can be rated, whether it starts a new queue, a metrics context and
 * stream info. Every added field is set after construction and stays null or false until then.
 * toString prints these fields.
 */
package com.amazon.mp3.voice;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.music.station.Rating;

import java.util.Map;

public class AlexaTrack extends MusicTrack {

    private String mMpqsTrackId;
    private boolean mCanRateTrack;
    private Rating mRating;
    /**
     * Filled from the response's new-queue flag when the track is built.
     */
    private boolean mIsFirstTrackInQueue;
    private Map<String, String> mMetricsContext;
    /**
     * May be null; toString checks for this before reading the token and URL.
     */
    private StreamInfo mAudioItemStreamInfo;

    public AlexaTrack(MusicTrack musicTrack) {
        super(musicTrack);
    }

    public String getMpqsTrackId() {
        return mMpqsTrackId;
    }

    public void setMpqsTrackId(String mpqsTrackId) {
        mMpqsTrackId = mpqsTrackId;
    }

    public boolean canRateTrack() {
        return mCanRateTrack;
    }

    public void setCanRateTrack(boolean canRateTrack) {
        mCanRateTrack = canRateTrack;
    }

    public Rating getRating() {
        return mRating;
    }

    public void setRating(Rating rating) {
        mRating = rating;
    }

    public boolean isFirstTrackInQueue() {
        return mIsFirstTrackInQueue;
    }

    public void setIsFirstTrackInQueue(boolean isFirstTrackInQueue) {
        mIsFirstTrackInQueue = isFirstTrackInQueue;
    }

    public Map<String, String> getMetricsContext() {
        return mMetricsContext;
    }

    public void setMetricsContext(Map<String, String> metricsContext) {
        mMetricsContext = metricsContext;
    }

    public StreamInfo getAudioItemStreamInfo() {
        return mAudioItemStreamInfo;
    }

    public void setAudioItemStreamInfo(StreamInfo streamInfo) {
        mAudioItemStreamInfo = streamInfo;
    }

    @Override
    public String toString() {
        // The stream token and URL print as null when the stream info has not been
        // set.
        return "AlexaTrack{" +
                "mMpqsTrackId='" + mMpqsTrackId + '\'' +
                ", mCanRateTrack=" + mCanRateTrack +
                ", mRating=" + mRating +
                ", mIsFirstTrackInQueue=" + mIsFirstTrackInQueue +
                ", mMetricsContext=" + mMetricsContext +
                ", mAudioItemStreamToken=" + (mAudioItemStreamInfo == null ? null : mAudioItemStreamInfo.getStreamToken()) +
                ", mAudioItemStreamUrl='" + (mAudioItemStreamInfo == null ? null : mAudioItemStreamInfo.getStreamUrl()) + '\'' +
                '}';
    }
}
