/*
 * Singleton that queues events for persistence. The context comes in through
 * setInitializationDependencies, and initialize then builds the event persistence from that
 * context and the composite factory, so the two calls must come in that order. Callers register a
 * factory per event type and then call queueEventAsync: the event is built on the caller's thread,
 * and the queueing executor waits for initialization before handing it to the event's own policy
 * for persisting. Events carrying an invalidated token key are dropped instead of queued.
 */
package com.amazon.avod.events;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.GuardedBy;

import com.amazon.avod.events.perf.EventManagerProfiler;
import com.amazon.avod.http.internal.TokenKey;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Manages the event queue.
 */
public class EventManager {
    private final CompositeEventModelFactory mCompositeFactory;
    private final ExecutorService mQueueingExecutor;
    private final ExecutorService mProcessingExecutor;
    private final PersistenceFactory mPersistenceFactory;
    private final EventManagerProfiler mProfiler;

    private Context mContext;
    private EventPersistance mEventPersistence;

    private static final Runnable NOOP_RUNNABLE = new Runnable() { @Override public void run() { } };

    private final Set<Long> mCheckedOutEventIds = Sets.newHashSet();

    private final Object mStartInitializationLock = new Object();
    @GuardedBy("mStartInitializationLock")
    private boolean mHasInitializationStarted = false;

    /**
     * Named from the runtime class, so for this class the latch is called
     * "EventManager:Dependencies".
     */
    private final InitializationLatch mDependenciesLatch = new InitializationLatch(
            String.format(Locale.US, "%s:%s", getClass().getSimpleName(), "Dependencies"));
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);

    /**
     * Only the keys are consulted; a ConcurrentHashMap because lookups happen on the queueing
     * thread.
     */
    private final ConcurrentHashMap<TokenKey, String> mInvalidatedTokenKeys = new ConcurrentHashMap<>();

    /**
     * Package-private constructor. Use {@link #getInstance()}.
     * @param compositeFactory A non-null event factory.
     */
    EventManager(final CompositeEventModelFactory compositeFactory,
                 final ExecutorService queueingExecutor,
                 final ExecutorService processingExecutor,
                 final PersistenceFactory persistenceFactory,
                 final EventManagerProfiler profiler) {
        mCompositeFactory = compositeFactory;
        mQueueingExecutor = queueingExecutor;
        mProcessingExecutor = processingExecutor;
        mPersistenceFactory = persistenceFactory;
        mProfiler = profiler;
    }

    /**
     * Get the singleton instance of this {@link EventManager}.
     */
    @Nonnull
    public static EventManager getInstance() {
        // Holder is initialized on first access, so the instance is created lazily and once, under
        // the JVM's class-initialization locking.
        return Holder.sInstance;
    }

    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static volatile EventManager sInstance = new EventManager();
    }

    private EventManager() {
        // Each executor is built with a fixed pool size of one and lets its core thread expire
        // when idle.
        this(new CompositeEventModelFactory(),
                ExecutorBuilder.newBuilderFor(EventManager.class, "QueueingThread")
                        .withFixedThreadPoolSize(1)
                        .allowCoreThreadExpiry()
                        .withProfilerTraceLevel(Profiler.TraceLevel.DEBUG)
                        .buildTestFriendly(),
                ExecutorBuilder.newBuilderFor(EventManager.class, "ProcessingThread")
                        .withFixedThreadPoolSize(1)
                        .allowCoreThreadExpiry()
                        .withProfilerTraceLevel(Profiler.TraceLevel.DEBUG)
                        .build(),
                new PersistenceFactory(),
                EventManagerProfiler.getInstance());
    }

    /**
     * Set the dependencies needed.
     *
     * @param context The context which can be needed to initialize objects. Must not be null.
     */
    public void setInitializationDependencies(@Nonnull final Context context) {
        // The latch brackets the assignment: started before mContext is set and completed after
        // it.
        mDependenciesLatch.start(30, TimeUnit.SECONDS);
        mContext = Preconditions.checkNotNull(context, "context");
        mDependenciesLatch.complete();
    }

    /**
     * Initialize {@link EventManager}.
     */
    public void initialize() {
        mInitializationLatch.start(120, TimeUnit.SECONDS);

        // mContext is read here without waiting on the dependencies latch, so it is only non-null
        // if setInitializationDependencies has already run.
        mEventPersistence = mPersistenceFactory.newPersistence(mContext, mCompositeFactory);

        mInitializationLatch.complete();
    }

    /**
     * Blocks, ignoring interrupts, until initialize has completed.
     */
    public void waitOnInitializationUninterruptibly() {
        mInitializationLatch.waitOnInitializationUninterruptibly();
    }

    /**
     * Registers an event of this type to use a specific {@link EventModelFactory}.
     *
     * @param eventType the event type to register
     * @param factory the factory creating events of this type
     */
    public void registerEventType(@Nonnull final EventType eventType,
                                  @Nonnull final EventModelFactory factory) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(factory);

        // A second registration for the same type throws IllegalStateException and keeps the first
        // factory.
        mCompositeFactory.registerEventType(eventType, factory);
    }

    public void queueEventAsync(@Nonnull final EventData eventData) {
        Preconditions.checkNotNull(eventData);
        // Built on the caller's thread: an unregistered, non-deprecated type makes createEvent
        // return null, so the check below throws here rather than on the executor.
        final Event event = mCompositeFactory.createEvent(eventData);
        Preconditions.checkState(event != null, "Event type %s is not recognized", eventData.getType());

        // Waits for initialization, since this may be called before initialize is called
        mQueueingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Needed because queueEventAsync may run before initialize has assigned
                // mEventPersistence.
                mInitializationLatch.waitOnInitializationUninterruptibly();
                queueEventInternal(event);
            }
        });
    }

    /**
     * Clean up persisted Events.
     */
    public synchronized void cleanUpEvents() {
        // Guards use of mEventPersistence, which is only assigned in initialize.
        mInitializationLatch.checkInitialized();
        mEventPersistence.cleanUpEvents();
    }

    /**
     * Queue a constructed Event (internal use).
     */
    private void queueEventInternal(final Event event) {
        // Events whose token key was invalidated are discarded.
        if (isInvalidated(event)) {
            DLog.warnf("EventManger: Discarding request to queue event because it is restricted. %s event %s (id = %s)", event.getType(), event.getName(), event.getId());
            return;
        }

        // The event's policy decides how it is persisted; with DefaultEventPolicy this is a direct
        // upsert, and the profiler records failures as well as successes.
        final boolean eventQueued = event.queue(mEventPersistence);
        mProfiler.onEventQueued(event, eventQueued);
    }

    /**
     * @return true if the given request was implicated in an invalidation. Invalidated requests
     * should not be queued.
     */
    private boolean isInvalidated(@Nonnull final Event event) {
        final TokenKey tokenKey = event.getTokenKey();
        // An event without a token key is never treated as invalidated.
        return (tokenKey != null) && mInvalidatedTokenKeys.containsKey(tokenKey);
    }

    /**
     * A basic factory for event persistence.
     */
    static class PersistenceFactory {
        /**
         * Seam for the persistence: the package-private constructor accepts another factory, while
         * the singleton uses this one backed by the SQLite database.
         */
        public EventPersistance newPersistence(final Context context, final CompositeEventModelFactory compositeFactory) {
            return new DBEventPersistance(context, compositeFactory);
        }
    }
}
