/*
 * Builds an AlexaTrack off the main thread from a queue metadata response, then hands it to the
 * handler on the main thread, as AsyncTask runs onPostExecute there. doInBackground finds the base
 * track by identifier type, using a library lookup for OBJECT_ID or a TrackRequester fetch for
 * ASIN. It then copies the response's metadata and the given stream info onto a new AlexaTrack. A
 * missing response, an unknown type or a failed lookup gives null, which is still passed to the
 * handler. The protected methods let subclasses replace how the identifier and the track are
 * found.
 */
package com.amazon.mp3.voice;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.TrackRequester;
import com.amazon.mp3.util.Log;
import com.amazon.music.station.Rating;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;

import org.apache.commons.lang3.Validate;

public class GetTrackFromMpqsResponseTask extends AsyncTask<Void, Void, MusicTrack> {

    private static final String TAG = GetTrackFromMpqsResponseTask.class.getSimpleName();
    protected final Context mContext;
    private final GetTrackAndQueueMetadataResponse mResponse;
    private final StreamInfo mStreamInfo;
    private final GetTrackFromMpqsHandler mGetTrackFromMpqsHandler;

    /** Receives the track read from the response, or null when none could be made. */
    public interface GetTrackFromMpqsHandler {
        void onCompleted(MusicTrack musicTrack);
    }

    public GetTrackFromMpqsResponseTask(final Context context,
                                        final StreamInfo streamInfo,
                                        final GetTrackAndQueueMetadataResponse response,
                                        final GetTrackFromMpqsHandler getTrackFromMpqsHandler) {
        mContext = context;
        mStreamInfo = streamInfo;
        mResponse = response;
        mGetTrackFromMpqsHandler = getTrackFromMpqsHandler;
    }

    @Override
    protected MusicTrack doInBackground(final Void... params) {
        // With no response there is nothing to build, and null goes to the handler.
        if (mResponse == null) {
            return null;
        }

        final MusicTrack musicTrack = getTrackFromResponse();

        if (musicTrack == null) {
            return null;
        }

        final AlexaTrack alexaTrack = new AlexaTrack(musicTrack);

        alexaTrack.setMpqsTrackId(mResponse.getTrackMetadata().getTrackId());
        alexaTrack.setCanRateTrack(mResponse.getTrackMetadata().isCanRateTrack());
        // The rating string must be one of the three names, or getTrackRating throws.
        alexaTrack.setRating(getTrackRating(mResponse.getTrackMetadata().getRating()));
        // The response's new-queue flag becomes the first-in-queue marker.
        alexaTrack.setIsFirstTrackInQueue(mResponse.getTrackMetadata().isIsNewQueue());
        alexaTrack.setMetricsContext(mResponse.getTrackMetadata().getMetricsContext());
        alexaTrack.setAudioItemStreamInfo(mStreamInfo);

        Log.debug(TAG, "Alexa track: " + alexaTrack.toString());

        return alexaTrack;
    }

    protected MusicTrack getTrackFromResponse() {
        String identifierType = getIdentifierType();
        String identifier = getIdentifier();

        // The type match is exact and case-sensitive, so "object_id" is logged as unknown and
        // gives null.
        if (identifierType.equals("OBJECT_ID")) {
            return getTrackFromObjectId(identifier);
        } else if (identifierType.equals("ASIN")) {
            TrackRequester trackRequester = new TrackRequester(mContext);
            return trackRequester.getTrackFromAsin(identifier);
        } else {
            Log.error(TAG, "Unknown identifier type returned from getTrackAndQueueMetadata: " +
                    identifierType);
        }

        return null;
    }

    protected String getIdentifierType() {
        return mResponse.getTrackMetadata().getIdentifierType();
    }

    protected String getIdentifier() {
        return mResponse.getTrackMetadata().getIdentifier();
    }

    protected MusicTrack getTrackFromObjectId(String objectId) {
        // Object ids are looked up as "cirrus" track content URIs in the local library; a track
        // missing from the library gives null.
        Uri uri = MediaProvider.Tracks.getContentUri("cirrus", objectId);
        MusicTrack musicTrack = AmazonApplication.getLibraryItemFactory().getTrack(uri);

        if (musicTrack == null) {
            Log.error(TAG, "Got OBJECT_ID from getTrackAndQueueMetadata but couldn't find track " +
                "in our library: " + objectId);
        }

        return musicTrack;
    }

    protected Rating getTrackRating(String rating) {
        // matchesPattern needs the whole string to match. "THUMBS_UP" passes and maps to
        // Rating.THUMBS_UP, while "thumbs_up" throws IllegalArgumentException.
        Validate.matchesPattern(rating, "THUMBS_UP|THUMBS_DOWN|NEUTRAL");
        return Rating.valueOf(rating);
    }

    @Override
    protected void onPostExecute(MusicTrack musicTrack) {
        // Runs for every result, including null, so the handler must accept null.
        mGetTrackFromMpqsHandler.onCompleted(musicTrack);
    }
}
