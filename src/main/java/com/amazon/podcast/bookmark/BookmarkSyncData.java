/*
 * Keeps a local table of bookmarks and a queue of pending bookmark operations for the app-sync
 * layer, and holds sync settings in one "BookmarkSync" preferences file. Reads filter bookmarks by
 * two in-progress thresholds held in volatile fields: a minimum progress in milliseconds and a
 * maximum percentage played. The constructor loads these thresholds from preferences on a
 * background handler, and the engine can replace them later. Local edits are queued by
 * writeToOperations; getClientState turns unprocessed operations into a client-state payload and
 * marks them processing, and deleteOperations removes them by id. Incoming writes go through
 * writeState, which refuses writes for the episode loaded in the player and writes older than the
 * stored row.
 */
package com.amazon.podcast.bookmark;

import Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarkOperationsClientState;
import Podcast.BookmarkInterface.v1_0.BookmarkWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarksLastSyncTimeClientState;
import Podcast.BookmarkInterface.v1_0.SetBookmarksLastSyncTimeMethod;
import Podcast.BookmarkInterface.v1_0.SetBookmarksThresholdsMethod;
import Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.session.PlaybackState;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.appsync.SyncData;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.content.Context.MODE_PRIVATE;
import static com.amazon.podcast.featuregating.PodcastFeatureGating.PLAYER_BOOKMARK_DB_BINDINGS;
import static com.amazon.podcast.views.Strings.checkNullString;

/**
 * Sync data for bookmarks, backed by the Room database and shared preferences.
 */
public final class BookmarkSyncData extends SyncData<BookmarkWriteElement, BookmarkMetadataWriteElement, Bookmark, BookmarkQueryParameters>
        implements MethodCallback {

    private final BookmarksDao bookmarksDao;

    /**
     * Pending local writes. Rows are inserted with a false flag in writeToOperations, fetched by
     * getUnProcessed and switched over by updateToProcessing when reported as client state.
     */
    private final BookmarkOperationsDoa bookmarkOperationsDoa;

    private final Logger logger = LoggerFactory.getLogger(BookmarkSyncData.class.getSimpleName());

    /**
     * Every key below lives in this one preferences file, so clearData wipes thresholds, report
     * operations and last sync time together.
     */
    private static final String PREFERENCES_NAME = "BookmarkSync";
    private static final String LAST_SYNC_TIME = "lastSyncTime";
    private static final String ON_REPORT_OPERATIONS = "onReportOperations";
    private static final String UPPER_BOUND = "upperBound";
    private static final String LOWER_BOUND = "lowerBound";
    private final Context context;

    /**
     * Read without the lock by the filtered DAO queries, which may run on any thread, so the field
     * is volatile. It starts from Podcast's value until loadThresholds or setBookmarkThresholds
     * overwrites it.
     */
    private volatile Integer bookmarksUpperBoundPercentage = Podcast.getBookmarksUpperBoundPercentage();

    private volatile Long bookmarksLowerBoundProgressMS = Podcast.getBookmarksLowerBoundProgressMS();

    /**
     * Serializes the two writers of the threshold fields, loadThresholds and
     * setBookmarkThresholds; readers do not take it.
     */
    private final Object lock = new Object();

    /**
     * Registers this object as the callback for the three set-methods, so the engine routes them
     * to executeMethod. The threshold load is only scheduled here, so reads made before it runs
     * use Podcast's initial values.
     */
    public BookmarkSyncData(@NonNull Engine engine,
                            @NonNull String podcastOwnerId,
                            @NonNull final Context context,
                            @NonNull final PodcastRoomDatabase database) {
        this.context = context;
        this.bookmarksDao = database.bookmarksDao();
        this.bookmarkOperationsDoa = database.bookmarkOperationsDoa();
        engine.registerOwner(podcastOwnerId);
        Set<String> methodsToRegister = new HashSet<>();
        methodsToRegister.add(SetOnReportOperationsMethod.class.getCanonicalName());
        methodsToRegister.add(SetBookmarksThresholdsMethod.class.getCanonicalName());
        methodsToRegister.add(SetBookmarksLastSyncTimeMethod.class.getCanonicalName());
        engine.registerMethods(Collections.<String>emptySet(), methodsToRegister, this);
        loadThresholds();
    }

    /**
     * Returns the row only if it counts as in progress under the current thresholds. With 30000 ms
     * and 95%, progress 60000 of 3600000 ms (1%) is returned; 20000 ms, or 3500000 ms (97%), gives
     * null.
     */
    @WorkerThread
    @Nullable
    @Override
    public Bookmark read(@NonNull final String id) {
        return bookmarksDao.getData(id, bookmarksLowerBoundProgressMS, bookmarksUpperBoundPercentage);
    }

    /**
     * Unfiltered, so a finished or barely started bookmark is still emitted.
     */
    @NonNull
    @Override
    public LiveData<Bookmark> readState(@NonNull String id) {
        return bookmarksDao.getLiveData(id);
    }

    /**
     * Newest first. The bounds are bound when the query is created, so a later threshold change
     * does not alter this LiveData.
     */
    @Override
    public LiveData<List<Bookmark>> readStates() {
        return bookmarksDao.getAll(bookmarksLowerBoundProgressMS, bookmarksUpperBoundPercentage);
    }

    /**
     * A null query or an empty id set returns an empty list without touching the database; no
     * threshold filter is applied.
     */
    @Override
    @NonNull
    public List<Bookmark> readStates(@NonNull BookmarkQueryParameters queryParameters) {
        if (queryParameters == null) {
            return Collections.emptyList();
        }
        Set<String> contentIds = queryParameters.getIds();
        if (com.google.android.gms.common.util.CollectionUtils.isEmpty(contentIds)) {
            return Collections.emptyList();
        }
        return bookmarksDao.getAllList(contentIds);
    }

    @Override
    public LiveData<List<Bookmark>> readStates(Set<String> ids) {
        return bookmarksDao.getAll(ids);
    }

    /**
     * Returns true only when a row was written. A TimeConditionElement marks a timed write: its
     * time becomes the row's updatedTime, and the write is refused for the episode loaded in the
     * player or when the stored row is newer. Without a condition, progress and duration are taken
     * from the playback cache.
     */
    @Override
    public boolean writeState(@NonNull final BookmarkWriteElement bookmarkWriteElement,
                              @Nullable final ConditionElement timeConditionElement, long updatedTime) {
        try {
            // Stored as the row's updatedTime unless a time condition replaces it below.
            long updatedTimeToUseInDB = updatedTime;
            Playback playback = Podcast.getPlayback();
            // Falls back to an empty string when no media is loaded.
            final String currentPlayingMediaId = Podcast.getPlayback().getMedia() == null
                    ? "" : playback.getMedia().mediaId();
            final int state = Podcast.getPlayback().getPlaybackState();
            // Paused counts as playing here, because the episode is still loaded in the player.
            final boolean isContentPlaying = state == PlaybackState.STATE_PLAYING ||
                    state == PlaybackState.STATE_PAUSED;
            if (timeConditionElement instanceof TimeConditionElement) {
                updatedTimeToUseInDB = ((TimeConditionElement) timeConditionElement).getUpdatedTime();

                // With the DB bindings flag on, every player state except paused blocks the write
                // for the loaded episode, so stopped or buffering block it too. With the flag off,
                // only playing and paused block it.
                if (PLAYER_BOOKMARK_DB_BINDINGS.isEnabled() && state != PlaybackState.STATE_PAUSED &&
                        bookmarkWriteElement.getId().equals(currentPlayingMediaId)) {
                    return false;
                } else if (!PLAYER_BOOKMARK_DB_BINDINGS.isEnabled() && isContentPlaying &&
                        bookmarkWriteElement.getId().equals(currentPlayingMediaId)) {
                    return false;
                }
                // Last write wins by timestamp. Equal times are written, and so is an id with no
                // stored row.
                Bookmark persistedBookmark = bookmarksDao.get(bookmarkWriteElement.getId());

                if (persistedBookmark != null && persistedBookmark.getUpdatedTime() > updatedTimeToUseInDB) {
                    return false;
                }
            }
            final String authorsString = bookmarkWriteElement.getAuthors() != null ?
                    Strings.convertListToString(bookmarkWriteElement.getAuthors()) : "";
            // The chosen values are written back onto the element, so the Bookmark below and any
            // later use of the element see the same numbers.
            final Long progressMilliSeconds = progress(bookmarkWriteElement, timeConditionElement);
            final Long totalDurationMilliseconds = duration(bookmarkWriteElement, timeConditionElement);
            bookmarkWriteElement.setProgressMilliSeconds(progressMilliSeconds);
            bookmarkWriteElement.setTotalDurationMilliseconds(totalDurationMilliseconds);
            final Bookmark bookmark = new Bookmark(bookmarkWriteElement.getId(),
                    bookmarkWriteElement.getPodcastId(),
                    bookmarkWriteElement.getPodcastTitle(),
                    bookmarkWriteElement.getTitle(),
                    checkNullString(bookmarkWriteElement.getImage()),
                    checkNullString(bookmarkWriteElement.getPodcastImage()),
                    checkNullString(bookmarkWriteElement.getPublishDate()),
                    checkNullString(bookmarkWriteElement.getDescription()),
                    authorsString,
                    checkNullString(bookmarkWriteElement.getSeasonNumber()),
                    bookmarkWriteElement.getTotalDurationMilliseconds(),
                    bookmarkWriteElement.getProgressMilliSeconds(),
                    updatedTimeToUseInDB);
            // Replaces any existing row on conflict, so the whole bookmark, progress included, is
            // overwritten.
            bookmarksDao.insert(bookmark);
            return true;
        } catch (IOException e) {
            // An IOException thrown while building the row is logged and reported as a refused
            // write.
            logger.error("Error in writeState method", e);
            return false;
        }
    }

    /**
     * Each call queues a new row under a random UUID, so repeated writes for one episode stay
     * separate operations. Progress and duration are taken from the element as given, unlike
     * writeState.
     */
    @Override
    public void writeToOperations(@NonNull BookmarkWriteElement bookmarkWriteElement, long updatedTime) {
        try {
            final String authorsString = bookmarkWriteElement.getAuthors() == null ? "" :
                    Strings.convertListToString(bookmarkWriteElement.getAuthors());
            BookmarkOperations bookmarkOperations = new BookmarkOperations(UUID.randomUUID().toString(),
                    bookmarkWriteElement.getId(),
                    bookmarkWriteElement.getPodcastId(),
                    bookmarkWriteElement.getPodcastTitle(),
                    checkNullString(bookmarkWriteElement.getTitle()),
                    checkNullString(bookmarkWriteElement.getImage()),
                    checkNullString(bookmarkWriteElement.getPodcastImage()),
                    checkNullString(bookmarkWriteElement.getPublishDate()),
                    checkNullString(bookmarkWriteElement.getDescription()),
                    authorsString,
                    checkNullString(bookmarkWriteElement.getSeasonNumber()),
                    bookmarkWriteElement.getTotalDurationMilliseconds(),
                    bookmarkWriteElement.getProgressMilliSeconds(),
                    updatedTime,
                    false);
            bookmarkOperationsDoa.insert(bookmarkOperations);
        } catch (IOException e) {
            logger.error("Error in writeToOperations method", e);
        }
    }

    /**
     * Updates only bookmarks already stored; an unknown id is a silent no-op. The stored row is
     * passed to the Bookmark constructor together with the new metadata, and the result replaces
     * it.
     */
    @Override
    public void writeMetadata(@NonNull BookmarkMetadataWriteElement bookmarkMetadataWriteElement) {
        try {
            Bookmark bookmark = bookmarksDao.get(bookmarkMetadataWriteElement.getId());
            if (bookmark == null) {
                return;
            }
            final String authorsString = bookmarkMetadataWriteElement.getAuthors() == null ? "" :
                    Strings.convertListToString(bookmarkMetadataWriteElement.getAuthors());
            Bookmark updated = new Bookmark(bookmark,
                    bookmarkMetadataWriteElement.getId(),
                    bookmarkMetadataWriteElement.getPodcastId(),
                    bookmarkMetadataWriteElement.getPodcastTitle(),
                    bookmarkMetadataWriteElement.getTitle(),
                    checkNullString(bookmarkMetadataWriteElement.getImage()),
                    checkNullString(bookmarkMetadataWriteElement.getPodcastImage()),
                    checkNullString(bookmarkMetadataWriteElement.getPublishDate()),
                    checkNullString(bookmarkMetadataWriteElement.getDescription()),
                    authorsString,
                    checkNullString(bookmarkMetadataWriteElement.getSeasonNumber()));
            bookmarksDao.insert(updated);
        } catch (IOException e) {
            logger.error("Error in writeMetadata method", e);
        }
    }

    /**
     * Returns the operations from the last saved SetOnReportOperationsMethod, or an empty list
     * when none was saved or it fails to parse.
     */
    @Override
    @Nullable
    public List<Method> reportOperationMethods() {
        return readReportOperationsMethods(context);
    }

    /**
     * Dispatches on canonical class name and returns null for unknown names. Asking for the
     * operations state has a side effect: the returned operations are marked processing.
     */
    @WorkerThread
    @MainThread
    @Nullable
    @Override
    public ClientStates.Entry getClientState(@NonNull String clientStateName) {
        if (clientStateName.equals(BookmarkOperationsClientState.class.getCanonicalName())) {
            return getBookmarkOperationsClientState();
        }
        if (clientStateName.equals(BookmarksLastSyncTimeClientState.class.getCanonicalName())) {
            return getBookmarksLastSyncTimeClientState();
        }
        return null;
    }

    @Override
    public void deleteOperations(@NonNull List<String> operationsIds) {
        bookmarkOperationsDoa.deleteIds(operationsIds);
    }

    /**
     * Fetches, converts, then marks processing, so a second call does not include the same
     * operations again. They stay in the table until deleteOperations removes them.
     */
    private ClientStates.Entry getBookmarkOperationsClientState() {
        List<BookmarkOperations> bookmarkOperations = bookmarkOperationsDoa.getUnProcessed();
        BookmarkOperationsClientState bookmarkOperationsClientState = convertOperationsToClientState(bookmarkOperations);
        List<String> operationIds = new ArrayList<>();
        for (BookmarkOperations operation : bookmarkOperations) {
            operationIds.add(operation.getOperationId());
        }
        bookmarkOperationsDoa.updateToProcessing(operationIds);
        return ClientStates.Entry.create("bookmark", bookmarkOperationsClientState);
    }

    /**
     * Gives 0 when no sync time has been saved.
     */
    private ClientStates.Entry getBookmarksLastSyncTimeClientState() {
        Long lastSyncTime = getLastSyncTime(context);
        return ClientStates.Entry.create("bookmarksLastSyncTime", BookmarksLastSyncTimeClientState.builder()
                .withLastSyncTime(lastSyncTime)
                .build());
    }

    /**
     * The listener is notified for every method, including ones that match no branch.
     */
    @Override
    public void executeMethod(@NonNull Method method, @NonNull String podcastOwnerId, @NonNull OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if (method instanceof SetBookmarksThresholdsMethod) {
            setBookmarkThresholds(context, (SetBookmarksThresholdsMethod) method);
        } else if (method instanceof SetBookmarksLastSyncTimeMethod) {
            saveLastSyncTime(context, (SetBookmarksLastSyncTimeMethod) method);
        }
        onMethodExecutedListener.onMethodExecuted(method);
    }

    /**
     * Static and clears only the preferences file. The in-memory threshold fields of a live
     * instance keep their values.
     */
    public static void clearData(@NonNull @NotNull final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Loads the upper and lower bound values for the bookmarks from shared preferences
     * on a background thread.
     */
    private void loadThresholds() {
        // Once this runs, the saved values, or the defaults of 30000 ms and 95% when none were
        // saved, replace Podcast's initial values.
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    SharedPreferences sharedPreferences = getSharedPreferences(context);
                    bookmarksLowerBoundProgressMS = sharedPreferences
                            //default value is 30 seconds.
                            .getLong(LOWER_BOUND, TimeUnit.SECONDS.toMillis(30));
                    bookmarksUpperBoundPercentage = sharedPreferences
                            //default value is 95 percent.
                            .getInt(UPPER_BOUND, 95);
                }
            }
        });
    }

    /**
     * Reads the saved report operations from shared preferences.
     */

    @Nullable
    private List<Method> readReportOperationsMethods(@NonNull final Context context) {
        // Null means nothing was ever saved, which gives an empty list rather than null.
        String reportOperationsSerialized = getSharedPreferences(context).getString(ON_REPORT_OPERATIONS, null);
        if (reportOperationsSerialized == null) {
            return Collections.emptyList();
        }
        SetOnReportOperationsMethod onReportOperationsMethod;
        try {
            // Parses the JSON written by saveReportOperations with the shared mapper.
            onReportOperationsMethod =
                    Mappers.mapper().readValue(reportOperationsSerialized, SetOnReportOperationsMethod.class);
            return onReportOperationsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods method", e);
            return Collections.emptyList();
        }
    }

    @NonNull
    private SharedPreferences getSharedPreferences(@NonNull final Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }

    /**
     * Each queued row becomes one OperationElement keyed by its operation id. Its updatedTime is
     * carried as a TimeConditionElement, the same condition type writeState checks.
     */
    private BookmarkOperationsClientState convertOperationsToClientState(@NonNull final List<BookmarkOperations> bookmarkOperations) {
        List<OperationElement> operationElements = new ArrayList<>();
        for (BookmarkOperations bookmarkOperation : bookmarkOperations) {
            BookmarkWriteElement bookmarkWriteElement = convertOperationsToBookmarkWriteElement(bookmarkOperation);
            TimeConditionElement conditionElement = TimeConditionElement.builder()
                    .withUpdatedTime(bookmarkOperation.getUpdatedTime())
                    .build();
            operationElements.add(OperationElement.builder()
                    .withId(bookmarkOperation.getOperationId())
                    .withElement(bookmarkWriteElement)
                    .withCondition(conditionElement)
                    .build());
        }

        return BookmarkOperationsClientState.builder()
                .withOperations(operationElements).build();
    }

    /**
     * Reverses the string storage: a blank publish date and an empty season number become null,
     * other season numbers are parsed as Integer, and the authors string is split back into a
     * list. An IOException yields an empty element.
     */
    private BookmarkWriteElement convertOperationsToBookmarkWriteElement(@NonNull final BookmarkOperations bookmarkOperation) {
        try {
            return BookmarkWriteElement.builder()
                    .withId(bookmarkOperation.getId())
                    .withPodcastId(bookmarkOperation.getPodcastId())
                    .withImage(bookmarkOperation.getImage())
                    .withPodcastImage(bookmarkOperation.getPodcastImage())
                    .withPodcastTitle(bookmarkOperation.getPodcastTitle())
                    .withTitle(bookmarkOperation.getTitle())
                    .withDescription(bookmarkOperation.getDescription())
                    .withPublishDate(StringUtils.isBlank(bookmarkOperation.getPublishDate()) ? null : bookmarkOperation.getPublishDate())
                    .withSeasonNumber("".equals(bookmarkOperation.getSeasonNumber()) ? null : Integer.valueOf(bookmarkOperation.getSeasonNumber()))
                    .withAuthors(Strings.convertStringToList(bookmarkOperation.getAuthors()))
                    .withTotalDurationMilliseconds(bookmarkOperation.getTotalDurationMilliseconds())
                    .withProgressMilliSeconds(bookmarkOperation.getProgressMilliseconds())
                    .build();
        } catch (IOException e) {
            logger.error("Error in convertOperationsToBookmarkWriteElement method", e);
            return BookmarkWriteElement.builder().build();
        }
    }

    /**
     * Both bounds are set and persisted inside one locked block; apply writes to disk
     * asynchronously. Any exception is logged and the method returns normally.
     */
    private void setBookmarkThresholds(@NonNull final Context context, @NonNull final SetBookmarksThresholdsMethod setBookmarksThresholdsMethod) {
        try {
            synchronized (lock) {
                this.bookmarksUpperBoundPercentage = setBookmarksThresholdsMethod.getInProgressUpperBoundPercentage();
                this.bookmarksLowerBoundProgressMS = setBookmarksThresholdsMethod.getInProgressLowerBoundMilliseconds();
                Editor editor = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
                editor.putInt(UPPER_BOUND, this.bookmarksUpperBoundPercentage);
                editor.putLong(LOWER_BOUND, this.bookmarksLowerBoundProgressMS);
                editor.apply();
            }
        } catch (Exception iox) {
            logger.error("Error in setBookmarkThresholds method", iox);
        }
    }

    /**
     * Stores the whole method as JSON under one key, replacing any earlier value.
     */
    private void saveReportOperations(@NonNull final Context context, @NonNull final SetOnReportOperationsMethod setOnReportOperationsMethod) {
        try {
            String serializedMethod = Mappers.mapper().writeValueAsString(setOnReportOperationsMethod);
            Editor editor = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
            editor.putString(ON_REPORT_OPERATIONS, serializedMethod);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations method", e);
        }
    }

    /**
     * Overwrites the previous value; getLastSyncTime reads it back.
     */
    private void saveLastSyncTime(@NonNull final Context context, @NonNull final SetBookmarksLastSyncTimeMethod setLastSyncTimeMethod) {
        Long lastSyncTime = setLastSyncTimeMethod.getLastSyncTime();
        Editor editor = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putLong(LAST_SYNC_TIME, lastSyncTime);
        editor.apply();
    }

    private Long getLastSyncTime(@NonNull final Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getLong(LAST_SYNC_TIME, 0L);
    }

    /**
     * With a condition, the element's duration is kept. Otherwise a non-zero cached playback
     * duration wins: cache 1800000 gives 1800000, cache 0 keeps the element's value. With no
     * playback object the element's value is returned.
     */
    @Nullable
    private Long duration(@Nullable BookmarkWriteElement element, @Nullable ConditionElement conditionElement) {
        final Long writeStateElementDuration = element == null ? null : element.getTotalDurationMilliseconds();
        if (conditionElement != null) {
            return writeStateElementDuration;
        }
        if (Podcast.getPlayback() == null) {
            return writeStateElementDuration;
        }
        final Long cacheDuration = PlaybackCache.get(element.getId()).getDurationMilliseconds();
        if (cacheDuration != 0) {
            return cacheDuration;
        }
        return writeStateElementDuration;
    }

    /**
     * Without a condition, the cached playback progress always replaces the element's progress,
     * even when the element has one.
     */
    @NonNull
    private Long progress(@NonNull BookmarkWriteElement element, @Nullable ConditionElement conditionElement) {
        final Long writeStateElementProgress = element == null ? null :
                element.getProgressMilliSeconds();
        if (conditionElement != null) {
            return writeStateElementProgress;
        }
        return PlaybackCache.get(element.getId()).getProgressMilliseconds();
    }
}
