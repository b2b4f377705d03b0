package com.amazon.mp3.voice;

import android.content.Context;

import com.amazon.mp3.cloudqueue.CloudQueueFactory;
import com.amazon.mp3.util.Log;
import com.amazon.musicplayqueueservice.client.v2.RateEntityRequest;
import com.android.volley.VolleyError;

/**
 * Calls the music play queue service for queue tracks that Alexa or a cast device plays.
 */
public final class MusicPlayQueueFactory {

    private static final String TAG = MusicPlayQueueFactory.class.getSimpleName();

    private MusicPlayQueueFactory() {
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
