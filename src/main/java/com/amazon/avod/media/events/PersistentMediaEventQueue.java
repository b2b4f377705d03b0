/*
 * Accepts media events, drops blocked or disabled types, and stores the rest as JSON records
 * through the DAO, then tells listeners about each stored record. add numbers each event on the
 * calling thread. Insertion, the optional disk-space check and listener calls run as tasks on
 * mExecutor. Records stored before setAppInstanceId has run carry a null appInstanceId, get no
 * notification, and are notified later when setAppInstanceId backfills them. Config values are
 * read once, on first use, by cacheConfigs. bootstrap, peek, remove, size and clear hand their
 * work to the DAO and turn the returned records back into PersistentMediaEvent objects.
 */
package com.amazon.avod.media.events;

import com.amazon.avod.media.events.clientapi.EventConfig;
import com.amazon.avod.media.events.dao.MediaEventDAO;
import com.amazon.avod.media.events.dao.MediaEventRecord;
import com.amazon.avod.media.events.dao.MediaEventsDatabase;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.events.model.MediaEventEnvelop;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * MediaEventQueue that persists events through a MediaEventDAO and notifies registered listeners
 * about every stored event that carries an appInstanceId.
 */
public class PersistentMediaEventQueue implements MediaEventQueue {

    /**
     * Starts at 1 and yields one number per event that passes the blocklist in add. It is read on
     * the caller's thread, so numbers follow call order even though inserts happen later. Numbers
     * are taken before the Aloysius-enabled check, so events discarded while Aloysius is off still
     * use one up.
     */
    private final AtomicLong mSessionLocalSequenceGenerator;
    /**
     * Null until setAppInstanceId runs. toMediaEventRecord reads it when the insert task runs, not
     * when add was called.
     */
    private String mAppInstanceId;

    /**
     * Loaded by cacheConfigs and passed as the search limit to fastGetDBSize by both size methods.
     */
    private long mMaxDBSearchSizeAtBootstrap;

    /**
     * List of listeners on the MEQ so that producers can be notified when an event is added to the database.
     */
    private Set<MediaEventQueueListener> mMediaEventQueueListeners = Sets.newCopyOnWriteArraySet(Lists.newArrayList(AloysiusEventHolder.INSTANCE));

    /**
     * Whether the aloysius configs are cached or not.
     */
    private boolean mAreConfigsCached = false;

    /**
     * Null until cacheConfigs runs. add calls cacheConfigs before using it.
     */
    private Set<MediaEvent.MediaEventType> mMediaEventTypeBlocklist = null;

    /**
     * Boolean to enable Aloysius
     */
    private boolean mIsAloysiusEnabled = false;

    /**
     * Whether Aloysius events are dropped when the disk space is insufficient
     */
    private boolean mShouldDropAloysiusEventsOnInsufficientDiskSpace = false;

    /**
     * Start point for the sequenceIds of the events held by the MediaEventQueue.
     * It is read lazily from the latest id persisted in the MediaEventDAO and the
     * session local sequence is added to it.
     */
    private long mMediaEventDAOSequenceStartID;


    /**
     * Media Event configuration per MediaEventType.
     */


    private final Map<MediaEvent.MediaEventType, EventConfig> mEventConfig;

    /**
     * Backing store for all records. Every read, insert, remove, backfill and clear goes through
     * it.
     */
    private final MediaEventDAO mMediaEventDAO;

    /**
     * Shared Mapper to convert object represented event data to json payload.
     */
    private final ObjectMapper mObjectMapper;

    /**
     * Executor responsible for all asynchronous operations of the queue.
     */
    private final Executor mExecutor;

    /** Source of the Aloysius configuration values */
    private final AloysiusConfig mAloysiusConfig;

    /**
     * Used only for the disk-space check before an insert.
     */
    private final MediaEventsDatabase mMediaEventsDatabase;

    /**
     * Constructor for the eventHolder.
     * @param mediaEventDAO the mediaEventDAO that will hold all persisted information for the Media Event Queue
     * @param objectMapper the shared ObjectMapper to convert object represented event data to json payload.
     */
    public PersistentMediaEventQueue(@Nonnull final MediaEventDAO mediaEventDAO,
                                        @Nonnull final ObjectMapper objectMapper,
                                        @Nonnull final Executor executor,
                                        @Nonnull final AloysiusConfig aloysiusConfig,
                                        @Nonnull final MediaEventsDatabase mediaEventsDatabase) {

        // Filled only by setEventConfig. A type with no entry gets a null lookup in add, and
        // isMediaEventDisabled treats that as enabled.
        mEventConfig = new HashMap<>();
        mMediaEventDAO = Preconditions.checkNotNull(mediaEventDAO, "mediaEventDAO");
        mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mAloysiusConfig = Preconditions.checkNotNull(aloysiusConfig, "aloysiusConfig");
        mMediaEventsDatabase = Preconditions.checkNotNull(mediaEventsDatabase, "mediaEventsDatabase");

        // The first event gets 1, so the first stored id is one above the latest persisted id.
        mSessionLocalSequenceGenerator = new AtomicLong(1L);
        // -1 marks "not loaded yet"; the first insert task replaces it with the DAO's latest id.
        mMediaEventDAOSequenceStartID = -1;
    }

    /**
     * The executor here has a single thread, so tasks run one at a time in the order they were
     * submitted. Inserts therefore keep sequence order, and the lazy start id is only touched from
     * that thread.
     */
    public PersistentMediaEventQueue(@Nonnull final MediaEventDAO mediaEventDAO, @Nonnull final ObjectMapper objectMapper) {
        this(mediaEventDAO, objectMapper, Executors.newSingleThreadExecutor(), AloysiusConfig.getInstance(), MediaEventsDatabase.getInstance());
    }

    @Override
    @Nonnull
    public List<PersistentMediaEvent> bootstrap() {
        // Configs are cached first so later size calls and add see loaded values. The records come
        // from the DAO's getNonNullAppInstanceId query.
        cacheConfigs();
        return toMediaEventList(mMediaEventDAO.getNonNullAppInstanceId());
    }

    /**
     * Caches a certain set of configs on first use
     */
    private void cacheConfigs() {
        // The four values are read together once and then kept for the queue's lifetime, so later
        // changes in AloysiusConfig are not seen here.
        if (!mAreConfigsCached) {
            mMediaEventTypeBlocklist = mAloysiusConfig.getMediaEventTypeBlocklist();
            mIsAloysiusEnabled = mAloysiusConfig.isAloysiusEnabled();
            mMaxDBSearchSizeAtBootstrap = mAloysiusConfig.getMaxDBSearchSizeAtBootstrap();
            mShouldDropAloysiusEventsOnInsufficientDiskSpace = mAloysiusConfig.shouldDropAloysiusEventsOnInsufficientDiskSpace();

            mAreConfigsCached = true;
        }
    }

    private boolean isMediaEventDisabled(@Nullable final EventConfig eventConfig) {
        // True only when a config exists for the type, that config is disabled, and
        // bootstrap-driven enabling is on. If any of these is false, the event is kept.
        return eventConfig != null && !eventConfig.getEnabled() && mAloysiusConfig.shouldEnableAloysiusEventsByBootstrap();
    }

    @Override
    public void add(@Nonnull MediaEvent event) {
        Preconditions.checkNotNull(event, "mediaEvent");

        // Null when setEventConfig has given no entry for this type.
        final EventConfig eventConfig = mEventConfig.get(event.getMediaEventType());
        cacheConfigs();

        // Blocked events return before a sequence number is taken, so they leave no gap in the
        // ids.
        if (mMediaEventTypeBlocklist.contains(event.getMediaEventType()) || isMediaEventDisabled(eventConfig)) {
            DLog.devf("Discarding blocked aloysius event type: %s", event.getMediaEventType());
            return;
        }

        final long sequenceId = mSessionLocalSequenceGenerator.getAndIncrement();
        // Captured at add time, so waiting in the executor does not shift the event's timestamp.
        final long timestamp = System.currentTimeMillis();
        DLog.devf("new event, type: %s, timestamp: %d", event.getMediaEventType(), timestamp);

        if (mIsAloysiusEnabled) {
            mExecutor.execute(() -> {
                // The disk check runs per event inside the task. An event dropped here has already
                // used its sequence number, so its id is skipped.
                if (mShouldDropAloysiusEventsOnInsufficientDiskSpace && !mMediaEventsDatabase.hasSufficientDiskSpace()) {
                    DLog.warnf("Discarding aloysius event type: %s due to insufficient disk space", event.getMediaEventType());
                    return;
                }

                // The latest id is read on the first insert only, and later events reuse it.
                // Example: latest id 40 and session numbers 1, 2, 3 give ids 41, 42, 43.
                if (mMediaEventDAOSequenceStartID < 0) {
                    mMediaEventDAOSequenceStartID = mMediaEventDAO.getLatestId();
                }
                // The stored id is the start id plus the session number.
                final MediaEventEnvelop eventEntry = new MediaEventEnvelop(mMediaEventDAOSequenceStartID + sequenceId, timestamp, event);

                // Listeners are only notified once the record has an appInstanceId
                final MediaEventRecord record = mMediaEventDAO.insert(toMediaEventRecord(eventEntry));
                DLog.devf("inserted aloysius payload: %s", record.getPayload());
                // Does nothing for a record whose appInstanceId is null; that record is notified
                // after setAppInstanceId backfills it.
                notifyListeners(record);
            });
        } else {
            DLog.devf("aloysius is off, discarding event, type: %s", event.getMediaEventType());
        }
    }

    /**
     * Each listener gets its own executor task and its own converted event. The copy-on-write set
     * lets iteration go on while registerMediaEventQueueListener adds entries. The set starts with
     * AloysiusEventHolder.INSTANCE already registered.
     */
    private void notifyListeners(final MediaEventRecord record) {
        if (record.getAppInstanceId() != null && !mMediaEventQueueListeners.isEmpty()) {
            for (final MediaEventQueueListener listener : mMediaEventQueueListeners) {
                mExecutor.execute(() -> listener.newEvent(toPersistentMediaEvent(record)));
            }
        }
    }

    @Override
    @Nonnull
    public List<PersistentMediaEvent> peek(final long numberOfEvents) {
        // Returns up to numberOfEvents records in the order the DAO gives them. A record with a
        // null appInstanceId makes the conversion throw NullPointerException.
        return toMediaEventList(mMediaEventDAO.getOldestEvents(numberOfEvents));
    }

    @Override
    public void remove(@Nonnull String appInstanceId, @Nonnull List<Long> sequence) {
        Preconditions.checkNotNull(appInstanceId, "mAppInstanceId");
        Preconditions.checkNotNull(sequence, "sequenceIds");
        // Removal is scoped to one appInstanceId and the listed sequence numbers.
        mMediaEventDAO.remove(appInstanceId, sequence);
    }

    //This accesses mMediaEventDAO
    @Override
    public long sizeIncludingNullAppInstanceId() {
        cacheConfigs();

        // The true flag asks the DAO to count records that have a null appInstanceId as well.
        return mMediaEventDAO.fastGetDBSize(mMaxDBSearchSizeAtBootstrap, true);
    }

    // This accesses mMediaEventDAO
    @Override
    public long size() {
        cacheConfigs();

        // The false flag counts only records that already have an appInstanceId.
        return mMediaEventDAO.fastGetDBSize(mMaxDBSearchSizeAtBootstrap, false);
    }

    // This accesses mMediaEventQueueListeners
    @Override
    public void registerMediaEventQueueListener(@Nonnull final MediaEventQueueListener mediaEventQueueListener) {
        // The set ignores a listener that is already present, so registering it twice still gives
        // one notification per event.
        mMediaEventQueueListeners.add(Preconditions.checkNotNull(mediaEventQueueListener, "mediaEventQueueListener"));
    }

    // This accesses mMediaEventDAO
    @Override
    public void setAppInstanceId(@Nonnull String appInstanceId) {
        // Stored at once, so insert tasks that run after this point write the id directly.
        mAppInstanceId = Preconditions.checkNotNull(appInstanceId, "appInstanceId");

        // after receiving appInstanceId, backfill all DB records for which it is not present and notify the listeners
        mExecutor.execute(() -> {
            // The backfill runs as an executor task after earlier submitted tasks. Every record it
            // returns is passed to notifyListeners, which queues one task per listener.
            final List<MediaEventRecord> mediaEventsToBeQueued = mMediaEventDAO.backfillAppInstanceId(appInstanceId);
            for (final MediaEventRecord mediaEvent : mediaEventsToBeQueued) {
                notifyListeners(mediaEvent);
            }
        });
    }

    // This accesses mEventConfig
    @Override
    public void setEventConfig(@Nonnull final Map<MediaEvent.MediaEventType, EventConfig> eventConfig) {
        // The map is replaced wholesale, so types left out of the new map count as enabled again.
        // A null argument throws only after the clear, which leaves the map empty.
        mEventConfig.clear();
        mEventConfig.putAll(Preconditions.checkNotNull(eventConfig, "eventConfig"));
    }

    //This accesses mAppInstanceId
    @Override
    public String getAppInstanceId() {
        // Null until setAppInstanceId has been called.
        return mAppInstanceId;
    }

    @Override
    public int clear() {
        // Returns the count reported by the DAO.
        return mMediaEventDAO.clear();
    }

    @Nonnull
    private List<PersistentMediaEvent> toMediaEventList(List<MediaEventRecord> mediaEventRecords) {
        // Keeps the DAO's record order.
        final List<PersistentMediaEvent> persistentMediaEventList = Lists.newLinkedList();
        for (final MediaEventRecord mediaEventRecord : mediaEventRecords) {
            persistentMediaEventList.add(toPersistentMediaEvent(mediaEventRecord));
        }

        return persistentMediaEventList;
    }

    private PersistentMediaEvent toPersistentMediaEvent(final MediaEventRecord mediaEventRecord) {
        // The stored type name is turned back into the enum with valueOf, which throws
        // IllegalArgumentException for a name that is not a constant.
        return new RecordBasedMediaEvent(mediaEventRecord.getAppInstanceId(),
                mediaEventRecord.getSequence(),
                mediaEventRecord.getTimeStamp(),
                MediaEvent.MediaEventType.valueOf(mediaEventRecord.getType()),
                mediaEventRecord.getPayload());
    }

    private MediaEventRecord toMediaEventRecord(MediaEventEnvelop mediaEventEnvelop) {
        final String jsonPayload;
        try {
            // The whole envelope, including sequence and timestamp, becomes the stored payload.
            jsonPayload = mObjectMapper.writeValueAsString(mediaEventEnvelop);
        } catch (final JsonProcessingException e) {
            // When called from add, this unchecked exception is thrown inside the executor task,
            // not to the caller of add.
            throw new IllegalArgumentException("error while converting event to json", e);
        }

        // The record takes its sequence, timestamp and type from the envelope and its
        // appInstanceId from the current field, which may be null.
        return new MediaEventRecord(mediaEventEnvelop.getSequence(),
                mAppInstanceId,
                mediaEventEnvelop.getTimestamp(),
                mediaEventEnvelop.getType().name(),
                jsonPayload);
    }

    /**
     * Implementation of PersistentMediaEvent.
     */
    private static class RecordBasedMediaEvent implements PersistentMediaEvent {
        private final String mAppInstanceId;
        private final long mSequence;
        private final long mTimestamp;
        private final MediaEvent.MediaEventType mType;
        private final String mPayload;

        /**
         * Rejects a null appInstanceId, type or payload with NullPointerException, so only records
         * that already have an appInstanceId can be converted.
         */
        private RecordBasedMediaEvent(@Nonnull final String appInstanceId,
                                        final long sequence,
                                        final long timestamp,
                                        @Nonnull final MediaEvent.MediaEventType type,
                                        @Nonnull final String payload) {
            mAppInstanceId = Preconditions.checkNotNull(appInstanceId, "appInstanceId");
            mSequence = sequence;
            mTimestamp = timestamp;
            mType = Preconditions.checkNotNull(type, "type");
            mPayload = Preconditions.checkNotNull(payload, "payload");
        }

        @Override
        public long getSequence() {
            return mSequence;
        }

        @Override
        @Nonnull
        public MediaEvent.MediaEventType getEventType() {
            return mType;
        }

        @Override
        @Nonnull
        public String getAppInstanceId() {
            return mAppInstanceId;
        }

        @Override
        @Nonnull
        public String getPayload() {
            return mPayload;
        }
    }
}
