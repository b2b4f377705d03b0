/*
 * Wraps one track's remote now-playing metadata as a playable library item. The constructor
 * registers its ids and source collection, then calls update. update is also called whenever fresh
 * metadata arrives, and it reports whether the rating or quality changed. The stored track record
 * drives the interlude, seek, rate and format queries. mRating is held locally and can be changed
 * by update, setRating or onRatingSet, and setRating also sends the new rating from a background
 * task.
 */
package com.amazon.mp3.playback.casting;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.QueueEntityCapabilityQueryable;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.voice.MusicPlayQueueFactory;
import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.find.R;
import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

/**
 * A concrete implementation of MediaItem for a remote player. Created from MPQS metadata
 */
public class CastingMediaItem extends LibraryMediaItem {
    private static final String TAG = CastingMediaItem.class.getSimpleName();

    // Maps MPQS quality values to the best available playback attributes
    private enum ContentType {
        /**
         * Each constant pairs the exact text received in metadata with the attributes handed to
         * setBestAvailablePlaybackAttributes, with the remaining three numeric fields passed as
         * -1.
         */
        THREE_DIMENSIONAL("THREE_DIMENSIONAL", new PlaybackAttributes(PlaybackAudioQuality.THREE_DIMENSIONAL, -1, -1, -1)),
        HI_RES("HI_RES", new PlaybackAttributes(PlaybackAudioQuality.UHD192, -1, -1, -1)),
        STD_RES("STD_RES", new PlaybackAttributes(PlaybackAudioQuality.HIGH, -1, -1, -1)),
        HI_FI("HI_FI", new PlaybackAttributes(PlaybackAudioQuality.HD44, -1, -1, -1)),
        /**
         * UNKNOWN reuses PlaybackAttributes.UNKNOWN and is the fallback for any unrecognized text.
         */
        UNKNOWN("UNKNOWN", PlaybackAttributes.UNKNOWN);
        private final String mEntryValue;
        private final PlaybackAttributes mBestAvailableAttributes;

        ContentType(final String entryValue, final PlaybackAttributes bestAvailableAttributes) {
            mEntryValue = entryValue;
            mBestAvailableAttributes = bestAvailableAttributes;
        }

        public String getEntryValue() {
            return mEntryValue;
        }

        /**
         * Linear scan with case-sensitive equals, so null or an unmatched string such as "hi_res"
         * yields UNKNOWN rather than throwing.
         */
        public static ContentType fromEntryValue(@Nullable String entryValue) {
            for (ContentType v : values()) {
                if (v.getEntryValue().equals(entryValue)) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Spatial formats recognized by getPlaybackFormat, matched by constant name with case ignored.
     */
    public enum CastingPlaybackFormat {
        ATMOS,
        RA360
    }

    /**
     * MPQS metadata that can change that we respond to.
     */
    private MetadataThingShadow.Track mTrack;

    /**
     * Numeric rating, as mapped by the two getRating helpers: 0 neutral, 1 thumbs up, 2 thumbs
     * down. It starts at 0 until metadata or setRating supplies a value.
     */
    private int mRating;

    /**
     * Null until the constructor's call to update, so that first call always counts as a change
     * and sets the playback attributes.
     */
    private ContentType mContentType;

    /**
     * Converts the text rating from metadata to a number, where null or unknown text gives -1,
     * which update treats as no information.
     */
    private static int getRating(final String rating) {
        if (rating == null) {
            return -1;
        }
        switch(rating) {
            case "NEUTRAL":
                return 0;
            case "THUMBS_UP":
                return 1;
            case "THUMBS_DOWN":
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Constructor.
     *
     * @param thingTrack a {@link MetadataThingShadow.Track} instance to represent this media item
     * @param track the library track backing this media item
     */
    public CastingMediaItem(final MetadataThingShadow.Track thingTrack, final MusicTrack track) {
        // The library item is built with unknown initiation info and a null third argument.
        super(track, new PlaybackInitiationInfo(DirectedPlayStatus.UNKNOWN, false, PlaybackPageType.UNKNOWN), null);
        mTrack = thingTrack;
        // The track id is registered under the MPQS type, and setRating later reads it back to
        // name the track being rated.
        addMediaItemId(new MediaItemId(MediaItemId.Type.MPQS, thingTrack.trackId));
        // isInterlude reads mTrack, so the field must be assigned before this check. For
        // interludes the album art URL is stored as a URL id, which getAlbumImageUri returns
        // instead of the library image.
        if (isInterlude()) {
            addMediaItemId(new MediaItemId(MediaItemId.Type.URL, track.getAlbumArtUrl()));
        }
        MediaCollectionId queueMediaCollectionId;
        MetadataThingShadow.Track.QueueMetadata queueMetadata = mTrack.queueMetadata;

        //If queue metadata is not available, the media collection id will be null
        if (queueMetadata == null || StringUtil.isNullOrWhiteSpaces(queueMetadata.queueId)) {
            queueMediaCollectionId = null;
        } else {
            queueMediaCollectionId = new MediaCollectionId(MediaCollectionId.Type.MPQS, mTrack.queueMetadata.queueId);
        }

        // The display name is read from a string resource through the playback config's context,
        // so Playback must already be set up when an item is built.
        String collectionName = Playback.getInstance().getPlaybackConfig().getContext().getResources().getString(R.string.alexa_now_playing_collection_name);
        setSourceMediaCollectionInfo(new MediaCollectionInfo(collectionName, null, queueMediaCollectionId, null, getMediaAccessInfo()));
        // Runs last so that rating and content type come from the same track metadata used above.
        update(mTrack);
    }

    /**
     * Stores the new track metadata and updates the rating or content type if they changed.
     *
     * @param newTrack MetadataThingShadow.Track
     * @return true if our data changed and we should broadcast and update to clients.
     */
    public boolean update(MetadataThingShadow.Track newTrack) {
        // The track is replaced even when nothing counts as changed, so the capability and format
        // queries always see the latest values.
        mTrack = newTrack;
        Log.info(TAG, String.format("quality for track %s returned by MPQS is %s", newTrack.name, newTrack.bestAvailableQuality));
        ContentType contentType = ContentType.fromEntryValue(newTrack.bestAvailableQuality);
        int rating = getRating(newTrack.rating);
        boolean changed = false;
        // A -1 rating leaves the stored value in place, e.g. a stored 1 with an incoming null
        // rating stays 1 and is not a change.
        if (rating != -1 && rating != mRating) {
            mRating = rating;
            changed = true;
        }
        // Any transition counts, so going from HI_RES to UNKNOWN still reports a change and pushes
        // the UNKNOWN attributes.
        if (mContentType != contentType) {
            mContentType = contentType;
            setBestAvailablePlaybackAttributes(mContentType.mBestAvailableAttributes);
            changed = true;
        }
        return changed;
    }

    @Override
    public int getRating() {
        return mRating;
    }


    @Override
    public void setRating(final int rating, final long mediaPositionInMilliseconds) {
        // Only a different value does any work: the local value and like state are updated first,
        // then the rating is sent. An empty string is used as the id if no MPQS id is present.
        if (mRating != rating) {
            mRating = rating;
            updateLikeStateFromRating(rating);
            String mpqsTrackId = MediaItem.getMediaItemIdString(this, MediaItemId.Type.MPQS, "");
            rateTrack(mpqsTrackId, rating, mediaPositionInMilliseconds);
        }
    }

    /**
     * Provide an AsyncTask to submit the rating
     */
    private static void rateTrack(final String mpqsTrackId, final int rating, final long positionMillis) {
        // The submission runs in doInBackground so the caller is not blocked, and no result is
        // reported back.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                // Whole seconds since the epoch, e.g. 1500 ms becomes 1.
                long epochTimeSec = System.currentTimeMillis() / 1000;
                // Uses the int overload to turn the number back into its text form.
                String rateEntityValue = getRating(rating);
                Log.debug(TAG, "Submitting rateEntity: " + rateEntityValue + ", " + mpqsTrackId + ", " + positionMillis + ", " + epochTimeSec);
                MusicPlayQueueFactory.rateEntity(Playback.getInstance().getPlaybackConfig().getContext(),
                        rateEntityValue,
                        mpqsTrackId,
                        (int)positionMillis,
                        epochTimeSec);
                return null;
            }
        }.execute();
    }

    @Override
    public boolean isInterlude() {
        // Any identifier type with the INTERLUDE prefix counts, while a null type means the track
        // is not an interlude.
        return mTrack.identifierType != null && mTrack.identifierType.startsWith("INTERLUDE");
    }

    @Override
    protected Uri getAlbumImageUri(int imageWidth, int imageHeight) {
        if (isInterlude()) {
            // Requested width and height are ignored for interludes, and the stored URL is parsed
            // as it is.
            return Uri.parse(getMediaItemId(MediaItemId.Type.URL).getId());
        } else {
            return super.getAlbumImageUri(imageWidth, imageHeight);
        }
    }

    /**
     * Checks the availability of player displayed loop button and falls back to this track allowing ratings.
     *
     * @return true iff the now playing can rate the track.
     */
    @Override
    public boolean canRate() {
        boolean canRate;

        // With a sequencer whose current item exposes capabilities, rating is allowed only when
        // LOOP_ONE is UNAVAILABLE and RATE is AVAILABLE, and any other LOOP_ONE state gives false.
        // Otherwise the track's own flag decides.
        IndexedSequencerBase cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer();
        if (cloudQueueSequencer != null) {
            final MediaItem mediaItem = cloudQueueSequencer.getCurrentMediaItem();
            if (mediaItem instanceof QueueEntityCapabilityQueryable) {
                QueueEntityCapabilityQueryable queueEntityCapabilityQueryable = (QueueEntityCapabilityQueryable) mediaItem;

                //Check player capabilities - LOOP_ONE
                ActionAvailability actionAvailability = QueueEntityCapabilityTranslator.INSTANCE.getAvailabilityFromCapability(queueEntityCapabilityQueryable, QueueEntityCapabilityTranslator.QueueEntityCapability.LOOP_ONE);
                if (actionAvailability == ActionAvailability.UNAVAILABLE) {
                    //Check if track is ratable
                    actionAvailability =  QueueEntityCapabilityTranslator.INSTANCE.getAvailabilityFromCapability(queueEntityCapabilityQueryable, QueueEntityCapabilityTranslator.QueueEntityCapability.RATE);
                    canRate = actionAvailability == ActionAvailability.AVAILABLE;
                } else {
                    canRate = false;
                }
            } else {
                // The ternary binds loosest, so the flag is used only when the track is not an
                // interlude and the flag is non-null, and false is returned otherwise.
                canRate = !isInterlude() && mTrack.canRateTrack != null? mTrack.canRateTrack : false;
            }
        } else {
            canRate = !isInterlude() && mTrack.canRateTrack != null? mTrack.canRateTrack : false;
        }

        return canRate;
    }

    /**
     * Sets the stored value only, without updating like state or sending anything, unlike
     * setRating.
     */
    public void onRatingSet(final int rating){
        mRating = rating;
    }

    @Override
    public boolean canSeek() {
        boolean canSeek;
        // Both scrub flags must be present and true, e.g. backward true and forward null gives
        // false.
        if (isInterlude() || mTrack.canScrubBackward == null || mTrack.canScrubForward == null) {
            canSeek = false;
        } else {
            canSeek = mTrack.canScrubBackward && mTrack.canScrubForward;
        }
        return canSeek;
    }

    /**
     * Reverse of the text parser: 1 and 2 map to thumbs, and every other value, including 0 and
     * -1, is sent as NEUTRAL.
     */
    private static String getRating(final int userRating) {
        switch (userRating) {
            case 1: return "THUMBS_UP";
            case 2: return "THUMBS_DOWN";
            default: return "NEUTRAL";
        }
    }
    /**
     * Returns the playback format supported by current MediaItem
     * @return playback format of current media item if it supports any spatial audio formats, null otherwise
     */
    public CastingPlaybackFormat getPlaybackFormat() {
        CastingPlaybackFormat supportedFormat = null;
        // Unrecognized or null formats give null, while for example "atmos" matches ATMOS because
        // case is ignored.
        if (mTrack.playbackFormat != null) {
            if (mTrack.playbackFormat.equalsIgnoreCase(CastingPlaybackFormat.ATMOS.name())) {
                supportedFormat = CastingPlaybackFormat.ATMOS;
            } else if (mTrack.playbackFormat.equalsIgnoreCase(CastingPlaybackFormat.RA360.name())) {
                supportedFormat = CastingPlaybackFormat.RA360;
            }
        }
        return supportedFormat;
    }
}
