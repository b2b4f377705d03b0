package com.amazon.mp3.voice;

import android.content.Context;
import android.util.Pair;

import com.amazon.mp3.cloudqueue.CloudQueueFactory;
import com.amazon.mp3.util.Log;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataRequest;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;
import com.amazon.musicplayqueueservice.client.v2.RateEntityRequest;
import com.android.volley.VolleyError;

import rx.Observable;

/**
 * Calls the music play queue service for queue tracks that Alexa or a cast device plays.
 */
public final class MusicPlayQueueFactory {

    private static final String TAG = MusicPlayQueueFactory.class.getSimpleName();

    /** What an Alexa stream turned out to be: a queue track, or a stream played as it is. */
    public enum GetTrackAndQueueMetadataResponseType {
        TRACK,
        STREAM
    }

    private MusicPlayQueueFactory() {
    }

    /**
     * Asks the play queue service which track the stream stands for. The call runs when
     * subscribed, on the subscriber's scheduler; it emits the stream with the answer.
     */
    public static Observable<Pair<StreamInfo, GetTrackAndQueueMetadataResponse>> getTrackAndQueueMetadataRx(
            final Context context, final StreamInfo streamInfo) {
        return Observable.fromCallable(() -> {
            final GetTrackAndQueueMetadataRequest request = new GetTrackAndQueueMetadataRequest();
            request.setStreamUrl(streamInfo.getStreamUrl());
            request.setStreamToken(streamInfo.getStreamToken());
            return new Pair<>(streamInfo,
                    CloudQueueFactory.getInstance(context).getCloudQueueService().getTrackAndQueueMetadata(request));
        });
    }

    /** A stream with track metadata is a queue track; any other is played as a stream. */
    public static GetTrackAndQueueMetadataResponseType getTrackAndQueueMetadataResponseType(
            final GetTrackAndQueueMetadataResponse response) {
        return response != null && response.getTrackMetadata() != null
                ? GetTrackAndQueueMetadataResponseType.TRACK : GetTrackAndQueueMetadataResponseType.STREAM;
    }

    /**
     * Sends the rating of a queue track. Blocks on the network, so callers run it off the main
     * thread; a failure is logged and not retried.
     */
    public static void rateEntity(final Context context, final String rating, final String mpqsTrackId,
                                  final int sourcePosition, final long timePlayedSeconds) {
        final RateEntityRequest request = new RateEntityRequest();
        request.setRating(rating);
        request.setTrackId(mpqsTrackId);
        try {
            CloudQueueFactory.getInstance(context).getCloudQueueService().rateEntity(request);
        } catch (VolleyError e) {
            Log.error(TAG, "rateEntity failed for " + mpqsTrackId + " at position " + sourcePosition
                    + ", played at " + timePlayedSeconds + ": " + e.getMessage());
        }
    }
}
