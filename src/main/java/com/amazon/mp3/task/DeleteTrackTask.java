/*
 * Deletes the tracks behind one content URI on a background thread. It first clears them from the
 * now-playing collection and then sends the delete requests. An optional listener is called only
 * when the returned request count is positive. JSON, HTTP and Cirrus errors are logged and
 * swallowed, so a failure just means the listener is not called.
 */
package com.amazon.mp3.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.source.cirrus.TrackDeleteRequestUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.util.Log;

import org.json.JSONException;

public class DeleteTrackTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = DeleteTrackTask.class.getSimpleName();
    /**
     * Optional; when null the task finishes without notifying anyone.
     */
    private OnCompleteListener onCompleteListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    private final Uri mUri;
    private Context mContext;


    public DeleteTrackTask(Context context, Uri uri) {
        this.mContext = context;
        mUri = uri;
    }

    @Override
    protected Void doInBackground(Void... params) {


        // Runs before the delete requests, so playback is cleared even if deleting later fails.
        NowPlayingUtil.clearCollection(AmazonApplication.getContext(), mUri, PlayStateMutationReason.DELETING_TRACKS);

        // Stays at -1 when any of the three exceptions is caught, which makes the count check
        // below skip the listener.
        long numDeleteRequests=-1;
        try {
            numDeleteRequests = TrackDeleteRequestUtil.deleteTracks(mContext, mUri);
        } catch (JSONException e) {
            Log.error(TAG, "JSONException received: %s", e.getMessage());
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(TAG, "HttpClientException received: %s", e.getMessage());
        } catch (CirrusExceptions.CirrusException e) {
            Log.error(TAG, "CirrusException received: %s", e.getMessage());
        }
        if (numDeleteRequests > 0 ) {
            Log.info(TAG, "Successfully deleted %d tracks", numDeleteRequests);
            // onComplete runs on the background thread, not on the UI thread.
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        }
        return null;
    }

    public void setOnCompleteListener(final OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
