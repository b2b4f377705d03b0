/*
 * Connects bite bookmark storage to a sync engine. It registers with the engine for two incoming
 * methods and keeps their payloads in the BiteBookmarkSync shared preferences: a list of methods
 * to report operations to, and a last sync time. Local changes are written to bite_bookmarks
 * through writeState, which can refuse an entry that is older than the stored row. They are also
 * queued in bite_bookmark_operations through writeToOperations. When the engine asks for client
 * state, the unprocessed operations are packed into operation elements and marked processed, and
 * deleteOperations later removes them by id.
 */
package com.amazon.podcast.biteBookmark;

import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkOperationsClientState;
import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElement;
import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarksLastSyncTimeClientState;
import Podcast.BiteBookmarkInterface.v1_0.SetBiteBookmarksLastSyncTimeMethod;
import Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
import com.amazon.podcast.ClientStates.Entry;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.appsync.SyncData;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;
import com.google.android.gms.common.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BiteBookmarkSyncData
        extends SyncData<BiteBookmarkWriteElement, WriteElement, BiteBookmark, BiteBookmarkQueryParameters>
        implements MethodCallback {
    private final Logger logger = LoggerFactory.getLogger("BiteBookmarkSyncData");

    /**
     * The bounds passed into the filtered bookmark queries, read once from Podcast when this
     * object is built.
     */
    private final Integer biteBookmarksUpperBoundPercentage = Podcast.getBookmarksUpperBoundPercentage();
    private final Long biteBookmarksLowerBoundProgressMS = Podcast.getBookmarksLowerBoundProgressMS();
    private final Context context;
    private final BiteBookmarkOperationsDoa biteBookmarkOperationsDoa;
    private final BiteBookmarksDao biteBookmarksDao;

    /**
     * Registers the owner first, then the two method names. The names are canonical class names,
     * and executeMethod matches the same two types with instanceof.
     */
    public BiteBookmarkSyncData(final Engine engine,
                                final String ownerId,
                                final Context context,
                                final PodcastRoomDatabase podcastRoomDatabase) {
        this.context = context;
        biteBookmarksDao = podcastRoomDatabase.biteBookmarksDao();
        biteBookmarkOperationsDoa = podcastRoomDatabase.biteBookmarkOperationsDoa();
        engine.registerOwner(ownerId);
        final Set<String> methodNames = new HashSet<>();
        methodNames.add(SetOnReportOperationsMethod.class.getCanonicalName());
        methodNames.add(SetBiteBookmarksLastSyncTimeMethod.class.getCanonicalName());
        engine.registerMethods(Collections.<String>emptySet(), methodNames, this);
    }

    @Override
    public BiteBookmark read(final String scopeId) {
        // Passes the configured lower progress bound and upper percentage bound into the DAO
        // lookup for this scope id.
        return biteBookmarksDao.getData(scopeId, biteBookmarksLowerBoundProgressMS, biteBookmarksUpperBoundPercentage);
    }

    @Override
    public void writeMetadata(WriteElement writeElement) {
    }

    @Override
    public LiveData<BiteBookmark> readState(final String scopeId) {
        return biteBookmarksDao.getLiveData(scopeId);
    }

    @Override
    public LiveData<List<BiteBookmark>> readStates() {
        return biteBookmarksDao.getAll(biteBookmarksLowerBoundProgressMS, biteBookmarksUpperBoundPercentage);
    }

    @Override
    public List<BiteBookmark> readStates(final BiteBookmarkQueryParameters queryParameters) {
        // A null parameter object or an empty id set returns an empty list without querying the
        // database.
        if (queryParameters == null) {
            return Collections.emptyList();
        }
        final Set<String> scopeIds = queryParameters.getIds();
        if (CollectionUtils.isEmpty(scopeIds)) {
            return Collections.emptyList();
        }
        return biteBookmarksDao.getAllList(scopeIds);
    }

    @Override
    public LiveData<List<BiteBookmark>> readStates(final Set<String> scopeIds) {
        return biteBookmarksDao.getAll(scopeIds);
    }

    @Override
    public boolean writeState(final BiteBookmarkWriteElement element,
                              final ConditionElement condition,
                              final long updatedTime) {
        try {
            long localTime = updatedTime;
            if (condition instanceof TimeConditionElement) {
                localTime = ((TimeConditionElement) condition).getUpdatedTime();

                BiteBookmark currentEntry = biteBookmarksDao.get(element.getId());

                if (currentEntry != null && currentEntry.getUpdatedTime() > localTime) {
                    return false;
                }
            }
            // Progress and duration are worked out before the row is built and are written back
            // onto the element, so the caller's element holds the stored values afterwards.
            final Long currentProgress = progress(element, condition);
            final Long totalDuration = duration(element, condition);
            element.setProgressMilliseconds(currentProgress);
            element.setTotalDurationMilliseconds(totalDuration);
            BiteBookmark values = new BiteBookmark(
                    element.getId(),
                    element.getPodcastId(),
                    element.getEpisodeId(),
                    element.getTotalDurationMilliseconds(),
                    element.getProgressMilliseconds(),
                    localTime);
            biteBookmarksDao.insert(values);
            return true;
        } catch (Exception e) {
            logger.error("Error in writeState method", e);
        }
        return false;
    }

    @Override
    public void writeToOperations(BiteBookmarkWriteElement element, long updatedTime) {
        try {
            BiteBookmarkOperations values = new BiteBookmarkOperations(UUID.randomUUID().toString(),
                    element.getId(),
                    element.getPodcastId(),
                    element.getEpisodeId(),
                    element.getTotalDurationMilliseconds(),
                    element.getProgressMilliseconds(),
                    updatedTime,
                    false);
            biteBookmarkOperationsDoa.insert(values);
        } catch (Exception e) {
            logger.error("Error in writeToOperations method", e);
        }
    }

    @Override
    public List<Method> reportOperationMethods() {
        // Reads the saved method list from preferences. The list is empty when nothing was saved
        // or the saved text cannot be parsed.
        return readReportOperationsMethods(context);
    }

    @Override
    public ClientStates.Entry getClientState(final String stateType) {
        if (stateType.equals(BiteBookmarkOperationsClientState.class.getCanonicalName())) {
            return getBiteBookmarkOperationsClientState();
        } else if (stateType.equals(BiteBookmarksLastSyncTimeClientState.class.getCanonicalName())) {
            return getBiteBookmarksLastSyncTimeClientState();
        }
        return null;
    }

    @Override
    public void deleteOperations(List<String> operationIds) {
        biteBookmarkOperationsDoa.deleteIds(operationIds);
    }

    @Override
    public void executeMethod(Method method, String ownerId, OnMethodExecutedListener executedListener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if (method instanceof SetBiteBookmarksLastSyncTimeMethod) {
            saveLastSyncTime(context, (SetBiteBookmarksLastSyncTimeMethod) method);
        }
        executedListener.onMethodExecuted(method);
    }

    /**
     * Static, so the preferences can be cleared without an instance. It removes every key in the
     * BiteBookmarkSync file, including the saved report methods and the last sync time.
     */
    public static void clearData(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("BiteBookmarkSync", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Marks the rows it read as processed right after building the state, so a later call returns
     * only operations queued since then. The rows stay in the table until deleteOperations removes
     * them by operationId.
     */
    private Entry getBiteBookmarkOperationsClientState() {
        final List<BiteBookmarkOperations> Operations = biteBookmarkOperationsDoa.getUnProcessed();
        final BiteBookmarkOperationsClientState biteBookmarkOperationsClientState = convertOperationsToClientState(Operations);
        final List<String> ids = new ArrayList<>();
        for (final BiteBookmarkOperations o: Operations) {
            ids.add(o.getOperationId());
        }
        biteBookmarkOperationsDoa.updateToProcessing(ids);
        return Entry.create("bite", biteBookmarkOperationsClientState);
    }

    private Entry getBiteBookmarksLastSyncTimeClientState() {
        // Returns 0 when no sync time has been saved.
        Long lastSyncTime = getLastSyncTime(context);
        return Entry.create("biteBookmarksLastSyncTime", BiteBookmarksLastSyncTimeClientState.builder().withLastSyncTime(lastSyncTime).build());
    }

    private List<Method> readReportOperationsMethods(final Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // The text here is the whole SetOnReportOperationsMethod that saveReportOperations
        // serialized with the same mapper, and it is read back into that class.
        final String serializedMethods = sharedPreferences.getString("onReportOperations", null);
        if (serializedMethods == null) {
            return Collections.<Method>emptyList();
        }

        SetOnReportOperationsMethod method = null;
        try {
            method = Mappers.mapper().readValue(serializedMethods, SetOnReportOperationsMethod.class);
            return method.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods method", e);
            return Collections.<Method>emptyList();
        }
    }

    private SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences("BiteBookmarkSync", Context.MODE_PRIVATE);
    }

    /**
     * Each queued operation becomes one OperationElement. Its id is the operationId, and its
     * TimeConditionElement carries the operation's updatedTime, the same condition type that
     * writeState compares against stored rows.
     */
    private BiteBookmarkOperationsClientState convertOperationsToClientState(final List<BiteBookmarkOperations> Operations){
        final List<OperationElement> list = new ArrayList<>();
        for (final BiteBookmarkOperations o: Operations) {
            BiteBookmarkWriteElement element = convertOperationsToBookmarkWriteElement(o);
            TimeConditionElement condition = TimeConditionElement.builder().withUpdatedTime(o.getUpdatedTime()).build();
            OperationElement operationElement = OperationElement.builder().withId(o.getOperationId()).withElement(element).withCondition(condition).build();
            list.add(operationElement);
        }
        return BiteBookmarkOperationsClientState.builder().withOperations(list).build();
    }

    /**
     * If building fails, the error is logged and an element with no fields set is returned, so one
     * bad row does not stop the rest of the batch.
     */
    private BiteBookmarkWriteElement convertOperationsToBookmarkWriteElement(final BiteBookmarkOperations operation) {
        try {
            return BiteBookmarkWriteElement.builder()
                    .withId(operation.getId())
                    .withPodcastId(operation.getPodcastId())
                    .withEpisodeId(operation.getEpisodeId())
                    .withTotalDurationMilliseconds(operation.getTotalDurationMilliseconds())
                    .withProgressMilliseconds(operation.getProgressMilliseconds())
                    .build();
        } catch (Exception e) {
            logger.error("Error in convertOperationsToBookmarkWriteElement method", e);
        }
        return BiteBookmarkWriteElement.builder().build();
    }

    private void saveReportOperations(final Context context,
                                      final SetOnReportOperationsMethod method) {
        try {
            final String serializedMethod = Mappers.mapper().writeValueAsString(method);
            final SharedPreferences.Editor editor = context.getSharedPreferences("BiteBookmarkSync", Context.MODE_PRIVATE).edit();
            editor.putString("onReportOperations", serializedMethod);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations method", e);
        }
    }

    private void saveLastSyncTime(final Context context,
                                  final SetBiteBookmarksLastSyncTimeMethod method) {
        final Long lastSyncTime = method.getLastSyncTime();
        final SharedPreferences.Editor editor = context.getSharedPreferences("BiteBookmarkSync", Context.MODE_PRIVATE).edit();
        editor.putLong("lastSyncTime", lastSyncTime);
        editor.apply();
    }

    private Long getLastSyncTime(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("BiteBookmarkSync", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("lastSyncTime", 0);
    }

    /**
     * When a condition is present, the element's duration is kept. With no condition and an active
     * playback, a nonzero duration from the PlaybackCache entry for this id wins. For example, an
     * element duration of 0 with a cached 300000 gives 300000, while a cached 0 keeps the
     * element's value.
     */
    private Long duration(final BiteBookmarkWriteElement element, final ConditionElement condition) {
        Long duration = element == null ? null : element.getTotalDurationMilliseconds();
        if (condition != null) {
            return duration;
        }

        if (Podcast.getPlayback() == null) {
            return duration;
        }

        final PlaybackCache cache = PlaybackCache.get(element.getId());
        final Long podcastCacheDuration = cache.getDurationMilliseconds();
        if (podcastCacheDuration != 0) {
            return podcastCacheDuration;
        }
        return duration;
    }

    /**
     * When a condition is present, the element's progress is kept. With no condition, the
     * PlaybackCache progress for this id replaces it whatever the cache holds, and unlike duration
     * there is no playback check first.
     */
    private Long progress(final BiteBookmarkWriteElement element, final ConditionElement condition) {
        Long progress = element == null ? null : element.getProgressMilliseconds();
        if (condition != null) {
            return progress;
        }

        final PlaybackCache cache = PlaybackCache.get(element.getId());
        return cache.getProgressMilliseconds();
    }
}
