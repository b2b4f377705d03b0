/*
 * Reacts to streaming-status responses from the connector. For plain updates it copies each DMLS
 * entry into a StreamingStatusResponse list. When the status code is MAX_CONCURRENCY_REACHED and a
 * playback config exists, it pauses playback and hands that list, with the Prime Video player, to
 * ConcurrencyUtil. Terminating updates are only logged.
 */
package com.amazon.mp3.playback.streaming.concurrency;

import android.content.Context;

import com.amazon.digitalmusicplayback.StreamingStatusResponse;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.net.dmls.DMLSStreamingStatusResponse;
import com.amazon.mp3.net.dmls.IStreamingConcurrencyStatusResponse;
import com.amazon.mp3.net.dmls.StatusCode;
import com.amazon.mp3.util.ConcurrencyUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class StreamingConcurrencyStatusObserver {
    private static String TAG = "StreamingConcurrencyStatusObserver";
    private Context mContext;

    /**
     * Package-private constructor, called by the connector; it captures the application context.
     */
    StreamingConcurrencyStatusObserver() {
        mContext = AmazonApplication.getContext();
    }

    public void onUpdateStatusReceived(IStreamingConcurrencyStatusResponse response, long contentDuration) {

        Log.debug(TAG, "Updated streaming status: " + response.getStatusMessage());
        List<StreamingStatusResponse> responseList = new ArrayList<StreamingStatusResponse>();
        // The list is built for every response, even when the limit was not reached. Each entry
        // keeps the device id, remote device name, status name and elapsed seconds.
        for (DMLSStreamingStatusResponse repsonseElement : response.getStreamingResponseList()) {
            responseList.add(new StreamingStatusResponse(repsonseElement.getDeviceToken().getDeviceId(),
                    repsonseElement.getRemoteDeviceName(),
                    repsonseElement.getStreamingStatus().getName(),
                    repsonseElement.getElapsedTimeSeconds()));
        }
        if (response.getStatusCode().equals(StatusCode.MAX_CONCURRENCY_REACHED)) {
            // pause content and report the concurrency limit
            PlaybackConfig playbackConfig = Playback.getInstance().getPlaybackConfig();
            // Without a playback config, playback is not paused and ConcurrencyUtil is not told.
            if (playbackConfig != null) {
                PrimeVideoPlayer primeVideoPlayer = (PrimeVideoPlayer) playbackConfig.getPrimeVideoPlayer();
                // Playback is paused before the concurrency handler receives the device list, with
                // ControlSource.NONE passed to the controller.
                Playback.getInstance().getPlaybackController(ControlSource.NONE).pause();
                ConcurrencyUtil.INSTANCE.onMaximumConcurrencyReached(responseList, primeVideoPlayer);
            }
        }
    }

    /**
     * Only logs the status message; it takes no other action on the response.
     */
    public void onTerminateAndUpdateStatusReceived(IStreamingConcurrencyStatusResponse response, long contentDuration) {
        Log.debug(TAG, "Terminated incoming stream and updated streaming status: " + response.getStatusMessage());
    }
}
