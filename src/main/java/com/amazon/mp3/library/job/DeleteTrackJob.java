/*
 * Deletes the tracks named by a content URI. It clears them from the now-playing collection, then
 * asks TrackDeleteRequestUtil to delete them, and returns 1 when that call reports a positive
 * count, 3 otherwise.
 */
package com.amazon.mp3.library.job;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.source.cirrus.TrackDeleteRequestUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

import org.json.JSONException;

public class DeleteTrackJob extends Job {
    private static final String TAG = "DeleteTrackJob";

    private final Uri mUri;

    public DeleteTrackJob(Uri uri) {
        mUri = uri;
    }

    @Override
    public int run() throws Exception {
        // Remove the tracks from the now playing collection
        NowPlayingUtil.clearCollection(AmazonApplication.getContext(), mUri, PlayStateMutationReason.DELETING_TRACKS);

        // Starts at -1 so that any of the three caught exceptions leaves a non-positive value and
        // the job returns 3; other exceptions propagate out of run.
        long result = -1;

        try {
            result = TrackDeleteRequestUtil.deleteTracks(getContext(), mUri);
        } catch (JSONException e) {
            Log.error(TAG, "JSONException received: %s", e.getMessage());
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(TAG, "HttpClientException received: %s", e.getMessage());
        } catch (CirrusExceptions.CirrusException e) {
            Log.error(TAG, "CirrusException received: %s", e.getMessage());
        }

        final int jobResult = (result > 0) ? 1 : 3;

        if (result > 0) {
            Log.info(TAG, "Successfully deleted %d tracks", result);
        }

        return jobResult;
    }

    @Override
    public String toString() {
        return "DeleteTrackJob";
    }
}
