/*
 * Singleton that sends streaming-status reports to the DMLS API off the calling thread and hands
 * the results to a StreamingConcurrencyStatusObserver. Callers reach it through the receiver's
 * doUpdate or through updateCurrentStreamingStatus, which maps a player state to a status. Every
 * report runs on its own AsyncTask. Plain updates pass successful or max-concurrency responses to
 * the observer and broadcast the returned inactivity threshold, while terminating updates only
 * pass on successful responses. The context from the first getInstance call is kept and used for
 * those broadcasts.
 */
package com.amazon.mp3.playback.streaming.concurrency;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.net.dmls.IStreamingConcurrencyStatusResponse;
import com.amazon.mp3.net.dmls.IdentifierType;
import com.amazon.mp3.net.dmls.StatusCode;
import com.amazon.mp3.net.dmls.StreamingStatus;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.config.MediaStreamingStatusProvider;
import com.amazon.video.sdk.player.PlaybackState;

import org.json.JSONException;

public class StreamingConcurrencyStatusConnector implements MediaStreamingStatusProvider {
    private static StreamingConcurrencyStatusConnector mInstance;

    private Context mContext;

    /**
     * One observer per connector, created in the constructor. Its callbacks run inside the
     * AsyncTask's doInBackground.
     */
    private StreamingConcurrencyStatusObserver mObserver = null;

    private static String TAG = "StreamingConcurrencyStatusConnector";

    private StreamingConcurrencyStatusConnector(Context context) {
        super();
        mObserver = new StreamingConcurrencyStatusObserver();
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. Later calls
     * ignore their context argument.
     */
    public synchronized static StreamingConcurrencyStatusConnector getInstance(Context context) {
        if (mInstance == null){
            mInstance = new StreamingConcurrencyStatusConnector(context);
        }
        return mInstance;
    }

    public void updateStreamingStatus(final ContentId contentIdForCall, final StreamingStatus streamingStatus,
                                      final long contentDuration, final long currentPlayTime) {
        Log.verbose(TAG, "PMB: updateStreamingStatus for content = " + contentIdForCall.toString());
        // Creates and executes a new AsyncTask on every call, so the network call and the observer
        // callback run off the calling thread.
        new AsyncTask<Void, Void, Void>() {

            IStreamingConcurrencyStatusResponse mResponse;
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mResponse = DMLSApiProvider
                            .get()
                            .updateStreamingStatus(contentIdForCall, streamingStatus, contentDuration, currentPlayTime);
                    mObserver.onUpdateStatusReceived(mResponse, contentDuration);
                } catch (DMLSExceptions.StatusCodeException e) {
                    Log.warning(TAG, "Caught StatusCodeException in updateStreamingStatus: " + e.toString());
                    // Only the max-concurrency status code is passed on, using the response
                    // carried by the exception. mResponse stays null in that case, so no
                    // inactivity broadcast follows.
                    if (e.getStatus() == StatusCode.MAX_CONCURRENCY_REACHED) {
                        mObserver.onUpdateStatusReceived(e.getResponse(), contentDuration);
                    }
                } catch (DMLSExceptions.DMLSException e) {
                    Log.warning(TAG, "Caught DMLSException: " + e.toString());
                } catch (AbstractHttpClient.HttpClientException e) {
                    Log.warning(TAG, "Caught HttpClientException: " + e.toString());
                } catch (JSONException e) {
                    Log.warning(TAG, "Caught JSONException: " + e.toString());
                } catch (Exception e) {
                    Log.warning(TAG, "Caught Exception: " + e.toString());
                }
                // Sent whenever the API call returned a response, even if the observer callback
                // then threw and the exception was caught above.
                if (mResponse != null) {
                    Intent intent = new Intent("com.amazon.mp3.inactivitythresholdretrieved");
                    intent.putExtra("inactivityThreshold", mResponse.getInactivityThreshold());
                    mContext.sendBroadcast(intent);
                }

                return null;
            }
        }.execute();
    }

    public void terminateAndUpdateStreamingStatus(final ContentId contentIdForCall,
                                                  final StreamingStatus streamingStatus, final long contentDuration,
                                                  final long currentPlayTime, final String oldDeviceName) {
        Log.verbose(TAG, "called terminateAndUpdateStreamingStatus for content = " + contentIdForCall.toString());
        new AsyncTask<Void, Void, Void>() {

            IStreamingConcurrencyStatusResponse mResponse;
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Unlike updateStreamingStatus, this path gives no special handling to a
                    // max-concurrency status code. Failures are only logged, and no inactivity
                    // broadcast is sent.
                    mResponse = DMLSApiProvider
                            .get()
                            .terminateAndUpdateStreamingStatus(contentIdForCall, streamingStatus,
                                    contentDuration, currentPlayTime, oldDeviceName);
                    mObserver.onTerminateAndUpdateStatusReceived(mResponse, contentDuration);
                } catch (DMLSExceptions.DMLSException e) {
                    Log.warning(TAG, "Caught DMLSException: " + e.toString());
                } catch (AbstractHttpClient.HttpClientException e) {
                    Log.warning(TAG, "Caught HttpClientException: " + e.toString());
                } catch (JSONException e) {
                    Log.warning(TAG, "Caught JSONException: " + e.toString());
                } catch (Exception e) {
                    Log.warning(TAG, "Caught Exception: " + e.toString());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Maps the playback state to a streaming status and reports it, terminating other streams when forced.
     */
    @Override
    public void updateCurrentStreamingStatus(String trackId, String trackIdType, PlaybackState playbackState, long contentDuration, long currentPlaytime, String oldDeviceName, boolean forceUpdate) {

        try {
            ContentId contentId = new ContentId(IdentifierType.fromString(trackIdType), trackId);
            // Any state other than Playing is reported as PAUSE. Unlike the receiver's doUpdate,
            // this path does not drop non-PLAY statuses.
            StreamingStatus streamingStatus = playbackState == PlaybackState.Playing ? StreamingStatus.PLAY : StreamingStatus.PAUSE;

            // A forced update terminates the stream on the old device and reports this one;
            // otherwise a plain update is sent.
            if (forceUpdate) {
                this.terminateAndUpdateStreamingStatus(contentId, streamingStatus, contentDuration,
                        currentPlaytime, oldDeviceName);
            }
            else {
                this.updateStreamingStatus(contentId, streamingStatus, contentDuration, currentPlaytime);
            }
        }
        catch (DMLSExceptions.InvalidContentIdException e) {
            // can't continue in this case.
            e.printStackTrace();
        }
    }
}
