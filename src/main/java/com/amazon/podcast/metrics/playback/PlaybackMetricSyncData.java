/*
 * Turns playback metric write elements into rows in a local Room table, then hands those rows to
 * the sync engine as a client state. writeToOperations is the write path. It combines the incoming
 * element with values read from the PlaybackCache for the same media id and inserts one row per
 * call. getClientState is the read path: it converts the rows returned by getUnProcessed into
 * OperationElements and marks them as processing. deleteOperations removes rows by operation id.
 * The sync engine's SetOnReportOperationsMethod is stored as JSON in shared preferences, and
 * reportOperationMethods reads it back.
 */
package com.amazon.podcast.metrics.playback;

import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElement;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientState;
import Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.appsync.QueryParameters;
import com.amazon.podcast.appsync.SyncData;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App Sync API implementation for playbackMetric
 */
public final class PlaybackMetricSyncData extends SyncData<PlaybackMetricWriteElement, WriteElement, Void, QueryParameters> implements MethodCallback {
    /**
     * The logger name ("PlaybackMetricsSyncData") differs from the class name, so log filters must
     * use this string.
     */
    private final Logger logger = LoggerFactory.getLogger("PlaybackMetricsSyncData");
    /**
     * Used only to reach the "PlaybackMetricSync" shared preferences file.
     */
    private final Context context;
    private final PlaybackMetricOperationsDao playbackMetricOperationsDao;

    /**
     * Registering with `this` as the MethodCallback is what routes SetOnReportOperationsMethod
     * calls into executeMethod. The empty set is the first argument, and the single data sync
     * method goes in the second.
     */
    public PlaybackMetricSyncData(@NonNull final Engine engine, @NonNull final String ownerId,
                                  @NonNull final Context context, @NonNull final PodcastRoomDatabase podcastRoomDatabase) {
        this.context = context;
        this.playbackMetricOperationsDao = podcastRoomDatabase.playbackMetricOperationsDao();
        engine.registerOwner(ownerId);
        final Set<String> dataSyncMethods = new HashSet<>();
        dataSyncMethods.add(SetOnReportOperationsMethod.class.getCanonicalName());
        engine.registerMethods(Collections.emptySet(), dataSyncMethods, this);
    }

    @Override
    public Void read(@NonNull final String s) {
        // The read side of this SyncData has no backing state; every read method returns null.
        return null;
    }

    @Override
    public LiveData<Void> readState(@NonNull final String s) {
        return null;
    }

    @Override
    public LiveData<List<Void>> readStates() {
        return null;
    }

    @Override
    public LiveData<List<Void>> readStates(@NonNull final Set<String> ids) {
        return null;
    }

    @Override
    public void writeMetadata(@SuppressWarnings("NullableProblems") @NonNull final WriteElement element) {
        // does nothing
    }

    /**
     * Nothing is stored here and true is always returned; the metric is persisted only through
     * writeToOperations.
     */
    @Override
    public boolean writeState(@NonNull final PlaybackMetricWriteElement element, @NonNull final ConditionElement condition, final long updatedTime) {
        // Do nothing, should return true
        return true;
    }

    /**
     * Any exception, whether from PlaybackCache.get, a getter or the insert, is caught and logged,
     * so the caller never sees a failure and that metric is not recorded.
     */
    @Override
    public void writeToOperations(@NonNull final PlaybackMetricWriteElement element, final long updatedTime) {
        try {
            final PlaybackCache playbackCache = PlaybackCache.get(element.getMediaId());
            final String signalType = element.getPlaybackSignalType();
            final long initialPlaybackDelayMilliseconds;

            // With Harley enabled (and always for bite playback starts), the initial
            // playback delay is taken from the player instead of the playback cache's own measure.
            if (Podcast.isHarleyEnabled() && "PLAYBACK_STARTED".equals(signalType)
                || "BITE_PLAYBACK_STARTED".equals(signalType)) {
                // Because && binds tighter than ||, "BITE_PLAYBACK_STARTED" takes this branch
                // whether Harley is on or off. "PLAYBACK_STARTED" with Harley off falls to the
                // else branch.
                initialPlaybackDelayMilliseconds = playbackCache.getInitialPlaybackDelayFromPlayerMilliseconds();
            } else {
                initialPlaybackDelayMilliseconds = playbackCache.getInitialPlaybackDelayMilliseconds();
            }

            // For "PLAYBACK_PRE_SCRUBBED", both the start offset and the progress come from the
            // cache's pre-scrub values; every other signal type uses the current values.
            final long startOffsetMilliseconds = "PLAYBACK_PRE_SCRUBBED".equals(signalType)
                    ? playbackCache.getPreScrubStartOffsetMilliseconds()
                    : playbackCache.getPlaybackStartOffsetMilliseconds();

            final long progressMilliseconds = "PLAYBACK_PRE_SCRUBBED".equals(signalType)
                    ? playbackCache.getPreScrubProgressMilliseconds()
                    : playbackCache.getProgressMilliseconds();

            // A fresh random UUID becomes the operation id, so two writes of the same element id
            // produce two separate rows. updatedTime is stored here and later becomes the
            // TimeConditionElement's updated time.
            final PlaybackMetricOperations operation = new PlaybackMetricOperations(
                    UUID.randomUUID().toString(),
                    element.getId(),
                    element.getMediaId(),
                    Strings.checkNullString(element.getMediaCollectionType()),
                    element.getPlaybackSignalType(),
                    Strings.checkNullString(element.getMetricsPreset()),
                    element.getPlaybackRequestedAtTimestampMilliseconds(),
                    playbackCache.getPlaybackStartedAtTimestamp(),
                    playbackCache.isDownloaded(),
                    progressMilliseconds,
                    playbackCache.getPlaybackSpeed(),
                    startOffsetMilliseconds,
                    initialPlaybackDelayMilliseconds,
                    playbackCache.getRebufferDurationMilliseconds(),
                    playbackCache.getRebufferCount(),
                    updatedTime,
                    Strings.checkNullString(playbackCache.getIngressSource()),
                    Strings.checkNullString(playbackCache.getAudioUri()),
                    Strings.checkNullString(element.getMediaTitle()),
                    Strings.checkNullString(element.getMediaCollectionId()),
                    Strings.checkNullString(element.getMediaSubTitle()),
                    Strings.checkNullString(playbackCache.getErrorException()),
                    false,
                    Podcast.getPlaybackInstanceId(),
                    playbackCache.getPlaybackEngineType(),
                    Strings.checkNullString(element.getSelectionSourceSessionId())
            );

            // This is the only place a row is added; getClientState later reads it back out.
            playbackMetricOperationsDao.insert(operation);
        } catch (final Exception e) {
            logger.error("Error in writeToOperations method", e);
        }
    }

    /**
     * Returns the list last saved by executeMethod, or an empty list if none was saved or it
     * cannot be parsed.
     */
    @Override
    public List<Method> reportOperationMethods() {
        return readReportOperationsMethods(context);
    }

    @Override
    public ClientStates.Entry getClientState(@NonNull final String className) {
        // Any other client state class name yields null, and no rows are touched.
        if (!className.equals(PlaybackMetricsOperationsClientState.class.getCanonicalName())) {
            return null;
        }

        // The rows are converted before they are marked, and the ids are gathered from this same
        // list. A row inserted after this query is therefore neither reported nor marked.
        final List<PlaybackMetricOperations> unprocessedPlaybackMetricOperations = playbackMetricOperationsDao.getUnProcessed();
        final PlaybackMetricsOperationsClientState playbackMetricsOperationsClientState =
                convertOperationsToClientState(unprocessedPlaybackMetricOperations);

        // Update Operations record to be processing
        final List<String> ids = new ArrayList<>();
        for (PlaybackMetricOperations operation : unprocessedPlaybackMetricOperations) {
            ids.add(operation.getOperationId());
        }
        // The rows are marked as processing but not deleted; removal happens only when
        // deleteOperations is called with their operation ids.
        playbackMetricOperationsDao.updateToProcessing(ids);

        // The "playbackMetric" key labels this entry in the ClientStates.
        return ClientStates.Entry.create("playbackMetric", playbackMetricsOperationsClientState);
    }

    @Override
    public void deleteOperations(@NonNull final List<String> ids) {
        // The ids are operation ids (the UUIDs), not element ids.
        playbackMetricOperationsDao.deleteIds(ids);
    }

    @Override
    public void executeMethod(@NonNull final Method method, @NonNull final String s, @NonNull final OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        }
        onMethodExecutedListener.onMethodExecuted(method);
    }

    /**
     * This clears the whole "PlaybackMetricSync" file, including the saved onReportOperations
     * JSON. The name must stay equal to the one used in getSharedPreferences.
     */
    public static void clearData(@NonNull final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("PlaybackMetricSync", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    @NonNull
    private List<Method> readReportOperationsMethods(@NonNull final Context context) {
        final SharedPreferences preferences = getSharedPreferences(context);
        // The key "onReportOperations" must match the one written in saveReportOperations.
        final String setOnReportOperationsJson = preferences.getString("onReportOperations", null);

        if (setOnReportOperationsJson == null) {
            return Collections.emptyList();
        }

        try {
            final SetOnReportOperationsMethod setOnReportOperations =
                    Mappers.mapper().readValue(setOnReportOperationsJson, SetOnReportOperationsMethod.class);
            return setOnReportOperations.getOnReportOperations();
        } catch (final IOException e) {
            logger.error("Error in readReportOperationsMethods method", e);
            return Collections.emptyList();
        }
    }

    @NonNull
    private SharedPreferences getSharedPreferences(@NonNull final Context context) {
        return context.getSharedPreferences("PlaybackMetricSync", Context.MODE_PRIVATE);
    }

    @NonNull
    private PlaybackMetricsOperationsClientState convertOperationsToClientState(@NonNull final List<PlaybackMetricOperations> playbackMetricOperations) {
        final List<OperationElement> result = new ArrayList<>();
        for (final PlaybackMetricOperations operation : playbackMetricOperations) {
            final PlaybackMetricWriteElement element = convertOperationsToPlaybackMetricWriteElement(operation);
            final TimeConditionElement condition = TimeConditionElement.builder()
                    .withUpdatedTime(operation.getUpdatedTime())
                    .build();
            result.add(OperationElement.builder()
                    .withId(operation.getOperationId())
                    .withElement(element)
                    .withCondition(condition)
                    .build());
        }
        return PlaybackMetricsOperationsClientState.builder()
                .withOperations(result)
                .build();
    }

    @NonNull
    private PlaybackMetricWriteElement convertOperationsToPlaybackMetricWriteElement(@NonNull final PlaybackMetricOperations operation) {
        return PlaybackMetricWriteElement.builder()
                .withId(operation.getId())
                .withMediaId(operation.getMediaId())
                .withMetricsPreset(operation.getMetricsPreset())
                .withMediaCollectionType(operation.getMediaCollectionType())
                .withPlaybackSignalType(operation.getPlaybackSignalType())
                .withCurrentPlaybackSpeed(operation.getCurrentPlaybackSpeed())
                .withCurrentProgressMilliseconds(operation.getCurrentProgressMilliseconds())
                .withPlaybackStartedAtTimestampMilliseconds(operation.getPlaybackStartedAtMillisecocnds())
                .withPlaybackRequestedAtTimestampMilliseconds(operation.getPlaybackRequestedAtMillisecocnds())
                .withInitialPlaybackStartDelayMilliseconds(operation.getInitialPlaybackStartDelayMilliseconds())
                .withIsMediaDownloaded(operation.isMediaDownloaded())
                .withPlaybackStartOffsetMilliseconds(operation.getPlaybackStartOffsetMilliseconds())
                .withRebufferCount(operation.getRebufferCount())
                .withRebufferDurationMilliseconds(operation.getRebufferDurationMilliseconds())
                .withAudioUri(operation.getAudioUri())
                .withPageType(operation.getIngressSource())
                .withErrorException(operation.getErrorException())
                .withMediaTitle(operation.getMediaTitle())
                .withMediaCollectionId(operation.getMediaCollectionId())
                .withMediaSubTitle(operation.getMediaSubTitle())
                .withPlaybackInstanceId(operation.getPlaybackInstanceId())
                .withPlaybackEngineType(operation.getPlaybackEngineType())
                .withSelectionSourceSessionId(operation.getSelectionSourceSessionId())
                .build();
    }

    /**
     * The whole method object is serialized and replaces any earlier value. A serialization
     * failure is logged and leaves the previous value in place.
     */
    private void saveReportOperations(@NonNull final Context context, @NonNull final SetOnReportOperationsMethod method) {
        try {
            final String setOnReportOperationsJson = Mappers.mapper().writeValueAsString(method);
            final SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString("onReportOperations", setOnReportOperationsJson);
            editor.apply();
        } catch (final IOException e) {
            logger.error("Error in saveReportOperations method", e);
        }
    }
}
