/*
 * Turns a track described by a casting metadata shadow into a MusicTrack for the app.
 * doInBackground asks getTrackFromResponse to resolve the track by identifier type. It wraps the
 * result in a CastingTrack carrying the MPQS id, rating, rateability and queue id. onPostExecute
 * passes that result, or null, to the handler together with the original shadow track. Unsupported
 * content disconnects the casting session instead of producing a track.
 */
package com.amazon.mp3.casting;

import android.content.Context;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.GetTrackFromMpqsResponseTask;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.metrics.mts.event.types.ContentSubscriptionMode;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class GetTrackFromMetadataThingShadowTask extends GetTrackFromMpqsResponseTask {

    private static final String TAG = GetTrackFromMetadataThingShadowTask.class.getSimpleName();

    private final MetadataThingShadow.Track mMetadataThingShadowTrack;
    /**
     * Receives the result in onPostExecute, where it is called without a null check.
     */
    private final GetTrackFromMetadataThingShadowHandler mGetTrackFromMetadataThingShadowHandler;

    public interface GetTrackFromMetadataThingShadowHandler {
        void onCompleted(final MetadataThingShadow.Track metadataThingShadowTrack, final MusicTrack track);
    }

    public GetTrackFromMetadataThingShadowTask(final Context context,
                                               final MetadataThingShadow.Track track,
                                               final GetTrackFromMetadataThingShadowHandler handler) {
        super(context, null, null, null);
        mMetadataThingShadowTrack = track;
        mGetTrackFromMetadataThingShadowHandler = handler;
    }

    @Override
    protected MusicTrack doInBackground(final Void... params) {
        // A null shadow track yields null before any getter runs, since every getter dereferences
        // it.
        if (mMetadataThingShadowTrack == null) {
            return null;
        }
        final MusicTrack musicTrack = getTrackFromResponse();
        if (musicTrack == null) {
            return null;
        }

        // The resolved track is copied into a CastingTrack and extended with fields only the
        // shadow carries; rating and queue id are set only when present.
        final CastingTrack castingTrack = new CastingTrack(musicTrack);

        // MPQS track id
        castingTrack.setMpqsTrackId(mMetadataThingShadowTrack.trackId);
        // Rating & whether user can rate
        castingTrack.setCanRateTrack(mMetadataThingShadowTrack.canRateTrack);
        if (mMetadataThingShadowTrack.rating != null) {
            castingTrack.setRating(
                    getTrackRating(mMetadataThingShadowTrack.rating));
        }
        // QueueId
        if (mMetadataThingShadowTrack.queueMetadata != null) {
            castingTrack.setQueueId(mMetadataThingShadowTrack.queueMetadata.queueId);
        }
        Log.debug(TAG, "Casting track: " + castingTrack);

        return castingTrack;
    }

    @Override
    protected MusicTrack getTrackFromResponse() {
        // Branch order matters: the STORE tier check comes before the OBJECT_ID and ASIN branches,
        // so a store-tier track disconnects the session even when its identifier type would
        // otherwise resolve. Any other identifier type, including null, falls back to building the
        // track from the shadow fields.
        final String identifierType = getIdentifierType();
        final String identifier = getIdentifier();
        final String serviceTier = getServiceTier();

        if ("MEDIA_CONTENT_ID".equals(identifierType)) {
            // Not supported from Casting
            Log.error(TAG, "Unsupported identifier type returned from getTrackFromResponse: " + identifierType + ". Casting will disconnect");
            CastingSessionManager.getInstance().disconnect(TerminationReason.UNSUPPORTED_CONTENT);
            return null;
        } else if ("STORE".equals(serviceTier)) {
            // We don't support purchasing from Casting - disconnect for the user
            Log.error(TAG, "Unsupported serviceTier returned from getTrackFromResponse: " + serviceTier + ". Casting will disconnect");
            CastingSessionManager.getInstance().disconnect(TerminationReason.UNSUPPORTED_CONTENT);
            return null;
        } else if ("OBJECT_ID".equals(identifierType)) {
            return getTrackFromObjectId(identifier);
        } else if ("ASIN".equals(identifierType)) {
            // ASIN lookups go through MetadataThingShadowTrackRequester, which also receives the
            // shadow track.
            return new MetadataThingShadowTrackRequester(mContext, mMetadataThingShadowTrack).getTrackFromAsin(identifier);
        }

        Log.warning(TAG, "Create music track from Thing Shadow for Unknown identifier type returned from getTrackFromResponse: " + identifierType);
        return getMusicTrackFromMetadataThingShadow(mMetadataThingShadowTrack);
    }

    @Override
    protected String getIdentifierType() {
        return mMetadataThingShadowTrack.identifierType;
    }

    @Override
    protected String getIdentifier() {
        return mMetadataThingShadowTrack.identifier;
    }

    @Override
    protected void onPostExecute(final MusicTrack musicTrack) {
        // The handler gets null when the shadow track was null, resolution failed, or the content
        // was unsupported and the session was disconnected.
        mGetTrackFromMetadataThingShadowHandler.onCompleted(mMetadataThingShadowTrack, musicTrack);
    }

    private String getServiceTier() {
        return mMetadataThingShadowTrack.serviceTier;
    }

    private MusicTrack getMusicTrackFromMetadataThingShadow(final MetadataThingShadow.Track track) {
        // Artist ASIN comes from the first artist only and is an empty string when there are no
        // artists. The art URL is the "FULL" map entry: empty when there is no map, and null when
        // the map lacks that key.
        final String artistAsin = track.artists != null && track.artists.length > 0 ? track.artists[0].asin : "";
        final HashMap<String, String> artUrlMap = track.artUrlMap;
        final String artUrl = artUrlMap != null ? artUrlMap.get("FULL") : "";

        final MusicTrack musicTrack = new MusicTrack();
        musicTrack.setTitle(track.name);
        musicTrack.setId(track.trackId);
        musicTrack.setAlbumArtUrl(artUrl);
        musicTrack.setArtistName(track.artistName);
        musicTrack.setArtistAsin(artistAsin);
        musicTrack.setAlbumName(track.albumName);
        musicTrack.setAlbumAsin(track.albumAsin);
        musicTrack.setAlbumArtistName(track.albumArtistName);
        musicTrack.setOwnershipStatus(ContentOwnershipStatus.UNKNOWN);

        // Cast only supports PRIME & HAWKFIRE
        if (ContentSubscriptionMode.PRIME.getAttribute().equals(track.serviceTier)) {
            musicTrack.setContentCatalogStatus(ContentCatalogStatus.PRIME);
        } else if (ContentSubscriptionMode.UNLIMITED.getAttribute().equals(track.serviceTier)) {
            musicTrack.setContentCatalogStatus(ContentCatalogStatus.HAWKFIRE);
        } else {
            musicTrack.setContentCatalogStatus(ContentCatalogStatus.UNKNOWN);
        }

        if (track.durationInMs != null) {
            // Milliseconds are truncated to whole seconds, so 215999 ms becomes 215; without a
            // duration the track keeps the MusicTrack default.
            final long trackDurationInSeconds = TimeUnit.MILLISECONDS.toSeconds(track.durationInMs);
            musicTrack.setDuration((int) trackDurationInSeconds);
        }

        return musicTrack;
    }
}
