/*
 * Creates prime collection tasks that play one track. Each factory builds the task through the
 * private constructor with forceRefresh false and then assigns the page type, because the
 * constructor never receives it. The task reuses the collection URI as its tracks URI and queries
 * the starting track ASIN, so the album ASIN is only handed on to the superclass.
 */
package com.amazon.mp3.prime.cta;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.external.api.uri.FindUriByAsinJob;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

/**
 * Prime collection task used for playing individual tracks; the track ASIN is the one queried.
 */
public class PrimeTrackTask extends PrimeCollectionTask {

    /**
     * Use this overload when the caller already has a start time; the other two stamp the current
     * clock time instead.
     */
    public static PrimeTrackTask createPlaybackTask(final Context context,
            final String albumAsin,
            final String trackAsin,
            final PlaybackMetricInformation metricInformation,
            final PlaybackPageType pageType,
            final Task playbackTask,
            final FindUriByAsinJob.QueryByAsin queryByAsin,
            final long startTime,
            final OnUriReadyCallback callback,
            final boolean refreshCollection) {
        final PrimeTrackTask task = new PrimeTrackTask(context, albumAsin, trackAsin, false, metricInformation, playbackTask, queryByAsin, startTime, callback, refreshCollection);
        task.mPageType = pageType;
        return task;
    }

    public static PrimeTrackTask createPlaybackTask(final Context context, final String albumAsin,
            final String trackAsin, @Nullable final PlaybackMetricInformation metricInformation,
            final PlaybackPageType pageType, final Task playbackTask, final FindUriByAsinJob.QueryByAsin queryByAsin,
            @Nullable final OnUriReadyCallback callback) {
      // Defaults refreshCollection to true, then the next overload supplies the start time.
      return createPlaybackTask(context, albumAsin, trackAsin, metricInformation, pageType, playbackTask,
              queryByAsin, callback, true);
    }

    public static PrimeTrackTask createPlaybackTask(final Context context,
            final String albumAsin,
            final String trackAsin,
            final PlaybackMetricInformation metricInformation,
            final PlaybackPageType pageType,
            final Task playbackTask,
            final FindUriByAsinJob.QueryByAsin queryByAsin,
            final OnUriReadyCallback callback,
            final boolean refreshCollection) {
        // The start time is read here, when the task is created, not when it later runs.
        final PrimeTrackTask task = new PrimeTrackTask(context, albumAsin, trackAsin, false, metricInformation, playbackTask, queryByAsin, Clock.now(), callback, refreshCollection);
        task.mPageType = pageType;
        return task;
    }

    private PrimeTrackTask(final Context c, final String albumAsin, final String trackAsin,
            final boolean forceRefresh,
            final PlaybackMetricInformation metricInformation, final Task playbackTask, final FindUriByAsinJob.QueryByAsin queryByAsin,
            final long startTime, final OnUriReadyCallback callback, final boolean refreshCollection) {
        // The superclass receives trackAsin as the starting track and null as its last argument.
        super(c, albumAsin, trackAsin, forceRefresh, metricInformation, playbackTask, queryByAsin, startTime, callback, refreshCollection, null);
    }

    @Override
    public Uri getTracksUri() {
        // The tracks URI is the collection URI itself; no separate per-track URI is derived.
        return mCollectionUri;
    }


    @Override
    public String getAsinToQuery() {
        // Returns the starting track ASIN, so queries target the track rather than the album ASIN
        // passed alongside it.
        return mStartingTrackAsin;
    }
}
