/*
 * Wraps an AlexaTrack as a library media item that carries the track's rating state and stream
 * info, but no image URIs. The constructor copies the rating, rating permission, stream info and
 * first-in-queue flag from the track and registers its MPQS id. setRating sends new ratings
 * through the supplied AlexaTrackRater and reports only accepted changes to the ratings listener.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.net.Uri;

import com.amazon.mp3.util.AlexaTrackRater;
import com.amazon.mp3.voice.AlexaTrack;
import com.amazon.mp3.voice.StreamInfo;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.station.Rating;

public class AlexaMediaItem extends LibraryMediaItem {

    private final String TAG = AlexaMediaItem.class.getSimpleName();

    private final AlexaTrackRater mAlexaTrackRater;
    private final RatingsProvider.OnRatingsChangedListener mRatingsListener;
    private final boolean mCanRate;
    /**
     * Player rating code, -1 when the track's rating is not recognized; only setRating changes it
     * after construction.
     */
    private int mRating;
    private boolean mIsFirstTrackInQueue;
    private final StreamInfo mStreamInfo;

    public AlexaMediaItem(final AlexaTrack item,
                          final PlaybackInitiationInfo initiationInfo,
                          final MediaCollectionInfo collectionInfo,
                          final AlexaTrackRater trackRatingHelper,
                          final RatingsProvider.OnRatingsChangedListener listener) {
        super(item, initiationInfo, collectionInfo);
        mCanRate = item.canRateTrack();
        // item.getRating() must be non-null, since a switch on a null enum throws
        // NullPointerException.
        mRating = fromAlexaTrackRating(item.getRating());
        mStreamInfo = item.getAudioItemStreamInfo();
        mAlexaTrackRater = trackRatingHelper;
        mRatingsListener = listener;
        mIsFirstTrackInQueue = item.isFirstTrackInQueue();

        // Registers the track's MPQS id as an additional identifier for this item.
        addMediaItemId(new MediaItemId(MediaItemId.Type.MPQS, item.getMpqsTrackId()));
        setMetricsContext(item.getMetricsContext());
    }

    @Override
    public Uri getAlbumImageUri(int targetWidth, int targetHeight) {
        // Image URIs are never provided; all three image getters return null for every size.
        return null;
    }

    @Override
    public Uri getArtistImageUri(int targetWidth, int targetHeight) {
        return null;
    }

    @Override
    public Uri getMediaItemImageUri(int targetWidth, int targetHeight) {
        return null;
    }

    @Override
    public boolean canRate() {
        return mCanRate;
    }

    @Override
    public int getRating() {
        return mRating;
    }

    @Override
    public void setRating(final int newRating, final long timeStamp) {
        // Update the like state before performing the remote call.
        updateLikeStateFromRating(newRating);
        final int oldRating = mRating;
        // The like state has already been updated, so if the rater returns -1 it reflects
        // newRating while mRating keeps its old value.
        final int resultRating = mAlexaTrackRater.rateTrack(this, newRating);
        if (resultRating == -1) {
            // -1 means the rating was not applied.
            return;
        }
        mRating = resultRating;
        // Only trigger the ratings listener if the rating changed
        if (oldRating != mRating) {
            mRatingsListener.onRatingsChanged(this, oldRating, mRating);
        }
    }

    public StreamInfo getStreamInfo() {
        return mStreamInfo;
    }

    /**
     * Converts an Alexa track rating to the player's rating value.
     * @return 1 for thumbs up, 2 for thumbs down, 0 for neutral, -1 otherwise.
     */
    private int fromAlexaTrackRating(final Rating rating) {
        switch (rating) {
            case THUMBS_UP:
                return 1;
            case THUMBS_DOWN:
                return 2;
            case NEUTRAL:
                return 0;
            default:
                return -1;
        }
    }

    public boolean isFirstTrackInQueue() {
        return mIsFirstTrackInQueue;
    }
}
