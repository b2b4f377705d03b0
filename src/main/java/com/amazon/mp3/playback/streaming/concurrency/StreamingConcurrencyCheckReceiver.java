/*
 * Receives concurrency broadcasts and turns them into streaming-status reports through
 * StreamingConcurrencyStatusConnector. An update broadcast carries the track identity, status,
 * duration, start time and force flag as extras. A customer-response broadcast, built by
 * getBroadcastIntentForHandleCustomerDecision, carries the customer's action code instead. Both
 * paths rebuild a ContentId, derive elapsed seconds from the start time and the current clock, and
 * end in doUpdate. doUpdate reports only PLAY statuses and picks a plain or a terminating update
 * by the force flag; broadcasts with any other action are ignored.
 */
package com.amazon.mp3.playback.streaming.concurrency;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.net.dmls.IdentifierType;
import com.amazon.mp3.net.dmls.StreamingStatus;
import com.amazon.mp3.util.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class StreamingConcurrencyCheckReceiver extends BroadcastReceiver {
    public static final String TAG = StreamingConcurrencyCheckReceiver.class.getSimpleName();

    /**
     * Handling policy worked out for each broadcast. determinePolicy only returns USE_NOTIFICATION
     * or USE_DIALOG, and the chosen policy is otherwise only compared with DO_NOT_HANDLE and
     * logged.
     */
    private enum Policy {
        DO_NOT_HANDLE,
        USE_NOTIFICATION,
        USE_DIALOG
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Policy policy = determinePolicy(context);
        if (policy == Policy.DO_NOT_HANDLE) {
            return;
        }

        // The action strings must match the sender's exactly;
        // getBroadcastIntentForHandleCustomerDecision sets the customer-response one.
        if (intent.getAction().equals("com.amazon.mp3.streaming.concurrency.UpdateConcurrencyForTrack")) {
            handleUpdateIntent(context, intent);
        } else if (intent.getAction().equals("com.amazon.mp3.streaming.concurrency.HandleCustomerResponse")) {
            handleCustomerResponseIntent(context, intent);
        }
    }

    private Policy determinePolicy(Context context) {
        // Chooses by the application's pause state: true gives USE_NOTIFICATION and false gives
        // USE_DIALOG. The context argument is not consulted.
        if (AmazonApplication.getApplication().getPauseState()) {
            return Policy.USE_NOTIFICATION;
        } else {
            return Policy.USE_DIALOG;
        }
    }

    private void handleUpdateIntent(Context context, Intent intent) {
        try {
            String trackId = intent.getStringExtra("com.amazon.mp3.streaming.concurrency.TrackId");
            String trackIdType = intent.getStringExtra("com.amazon.mp3.streaming.concurrency.TrackIdType");
            // If the ContentId constructor rejects the id, the catch at the end logs a warning and
            // no update is sent for this broadcast.
            ContentId contentId = new ContentId(IdentifierType.fromString(trackIdType), trackId);
            StreamingStatus streamingStatus = StreamingStatus.fromString(intent.getStringExtra("com.amazon.mp3.streaming.concurrency.StreamingStatus"));
            // The duration is passed unconverted into doUpdate's trackDurationSeconds parameter,
            // whereas the customer-response path converts its value from milliseconds.
            long trackDuration = intent.getLongExtra("com.amazon.mp3.streaming.concurrency.TrackDuration", 0);
            long now = new Date().getTime();
            // A missing start time defaults to now, which gives 0 elapsed seconds. Otherwise the
            // difference is truncated, so now - start = 90,500 ms gives 90 seconds.
            long startTime = intent.getLongExtra("com.amazon.mp3.streaming.concurrency.TrackStartedTime", now);
            long currentPlaytimeSeconds = TimeUnit.MILLISECONDS.toSeconds(now - startTime);
            boolean forceUpdate = intent.getBooleanExtra("com.amazon.mp3.streaming.concurrency.ForceUpdate", false);
            String oldDeviceName = intent.getStringExtra("com.amazon.mp3.streaming.concurrency.OldDeviceName");
            // An absent or empty name becomes an empty string, so the connector never receives
            // null from here.
            if (TextUtils.isEmpty(oldDeviceName)) {
                oldDeviceName = "";
            }

            final Policy policy = determinePolicy(context);
            Log.debug(TAG, "Got an UPDATE intent! contentId = {%s}, status = {%s}, track duration = %d seconds, track elapsed = %d seconds, force = %s, old device name = {%s}, policy = %s",
                    contentId.toString(), streamingStatus.toString(), trackDuration, currentPlaytimeSeconds, String.valueOf(forceUpdate), oldDeviceName, policy.toString());

            doUpdate(contentId, streamingStatus, trackDuration, currentPlaytimeSeconds, oldDeviceName, forceUpdate);
        } catch (DMLSExceptions.InvalidContentIdException e) {
            Log.warning(TAG, "Unable to update Streaming Status due to invalid ContentId", e);
        }
    }

    private void doUpdate(ContentId contentId, StreamingStatus streamingStatus, long trackDurationSeconds, long currentPlayTimeSeconds, String oldDeviceName, boolean forceUpdate) {
        // Only PLAY is reported; any other status returns without contacting the connector.
        if (streamingStatus != StreamingStatus.PLAY) {
            return;
        }

        // A forced update goes through the terminating call, which also receives the old device
        // name; otherwise a plain status update is sent. Both connector calls do their work on an
        // AsyncTask.
        if (!forceUpdate) {
            StreamingConcurrencyStatusConnector.getInstance(AmazonApplication.getContext()).updateStreamingStatus(contentId, streamingStatus, trackDurationSeconds, currentPlayTimeSeconds);
        } else {
            StreamingConcurrencyStatusConnector.getInstance(AmazonApplication.getContext()).terminateAndUpdateStreamingStatus(contentId, streamingStatus, trackDurationSeconds, currentPlayTimeSeconds, oldDeviceName);
        }
    }

    /**
     * Builds the intent that handleCustomerResponseIntent later reads. The duration is in
     * milliseconds and the start time in epoch milliseconds, and the receiver reads the id type
     * back as a Serializable IdentifierType. No old device name is set, so that path falls back to
     * an empty string.
     */
    public static Intent getBroadcastIntentForHandleCustomerDecision(int actionCode, ContentId contentId, long trackDurationMillis, long streamingBeganTimeEpochMs) {
        Intent intent = new Intent();
        intent.setAction("com.amazon.mp3.streaming.concurrency.HandleCustomerResponse");
        intent.putExtra("com.amazon.mp3.streaming.concurrency.CustomerAction", actionCode);
        intent.putExtra("com.amazon.mp3.streaming.concurrency.TrackId", contentId.getId());
        intent.putExtra("com.amazon.mp3.streaming.concurrency.TrackIdType", contentId.getType());
        intent.putExtra("com.amazon.mp3.streaming.concurrency.TrackDuration", trackDurationMillis);
        intent.putExtra("com.amazon.mp3.streaming.concurrency.TrackStartedTime", streamingBeganTimeEpochMs);

        return intent;
    }

    private void handleCustomerResponseIntent(Context context, Intent intent) {
        // A missing action code defaults to 2, which does not match the force branch below, so
        // such a broadcast is only logged.
        int action = intent.getIntExtra("com.amazon.mp3.streaming.concurrency.CustomerAction", 2);

        ContentId contentId;
        String trackId = intent.getStringExtra("com.amazon.mp3.streaming.concurrency.TrackId");
        IdentifierType type = (IdentifierType)intent.getSerializableExtra("com.amazon.mp3.streaming.concurrency.TrackIdType");
        try {
            contentId = new ContentId(type, trackId);
        } catch (DMLSExceptions.InvalidContentIdException e) {
            Log.warning(TAG, "Unable to create ContentId for Customer Response");
            // On an invalid id the empty ContentId is still used, so a forced update goes ahead
            // with it.
            contentId = new ContentId();
        }

        long trackDuration = intent.getLongExtra("com.amazon.mp3.streaming.concurrency.TrackDuration", 0);
        long now = new Date().getTime();
        long startTime = intent.getLongExtra("com.amazon.mp3.streaming.concurrency.TrackStartedTime", now);
        long elapsedTime = TimeUnit.MILLISECONDS.toSeconds(now - startTime);
        String oldDeviceName = intent.getStringExtra("com.amazon.mp3.streaming.concurrency.OldDeviceName");
        if (TextUtils.isEmpty(oldDeviceName)) {
            oldDeviceName = "";
        }

        Log.debug(TAG, "Got a CUSTOMER_ACTION intent! action code = %d, contentId = {%s}, trackDuration = %d, elapsedTime = %d",
                action, contentId, trackDuration, elapsedTime);

        // action code 1: the customer chose to force streaming on this device
        if (action == 1) {
            // Converts the millisecond duration to seconds (215,000 ms becomes 215) and forces a
            // PLAY status, so doUpdate takes the terminating path.
            doUpdate(contentId, StreamingStatus.PLAY, TimeUnit.MILLISECONDS.toSeconds(trackDuration), elapsedTime, oldDeviceName, true);
        }
    }
}
