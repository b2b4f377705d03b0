/*
 * Keeps an in-memory registry of download requests, both single items and groups of items, stores
 * them through DatabaseManager, and drives a QueueWorker that does the downloading. download,
 * pause, resume and cancel check their arguments on the caller's thread and then post their work
 * to mExecutor, which runs at most one task at a time in submission order, so map updates,
 * database writes and worker calls never interleave between those tasks. At construction, saved
 * requests are reloaded into the maps and re-queued. An internal listener on mNotificationProvider
 * drops canceled or finished requests from the maps and database, stores other states and error
 * reasons, and lets an idle worker exit once a request leaves the active states. The worker is
 * created lazily and is recreated whenever it is missing or reports that it has terminated.
 */
package com.amazon.music.downloads;

import android.content.Context;

import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.downloads.notification.NotificationProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MusicDownloadManager implements DownloadManager {

    private static final String TAG = MusicDownloadManager.class.getSimpleName();
    private Logger mLog = LoggerFactory.getLogger(TAG);

    private final DatabaseManager mDatabaseManager;
    private final Context mContext;
    /**
     * Null until recreateQueueWorkerIfNeeded or resetDownloadCoordinatorObject assigns it on
     * mExecutor; isDownloading reads it from whichever thread calls it.
     */
    private QueueWorker mQueueWorker;

    private DMMDownloadCoordinator mDownloadCoordinator;
    /**
     * Keyed by group request id; filled by download(group) and restoreFromDB, and cleared per id
     * when a group reaches CANCELED or DOWNLOADED. The synchronized wrapper makes single get and
     * put calls atomic, while check-then-put sequences rely on running as mExecutor tasks.
     */
    private final Map<String, ModifiableGroup> mIdGroupMap = Collections.synchronizedMap(new HashMap<String, ModifiableGroup>());
    /**
     * Holds standalone item requests and also every item of a registered group under the item's
     * own id, so pause, resume, cancel and getItem can address one track inside a group.
     */
    private final Map<String, ModifiableItem> mIdItemMap = Collections.synchronizedMap(new HashMap<String, ModifiableItem>());
    /**
     * Top-level requests only: one entry per item or group download call or restored row, never
     * the items inside a group. Removals build a fresh RequestItem, which still matches the stored
     * entry because RequestItem equality uses only the request id.
     */
    private final Set<RequestItem> mRequestSet = Collections.synchronizedSet(new HashSet<RequestItem>());

    /**
     * Core size 0, maximum 1 and an unbounded queue. The queue never rejects a task, so the pool
     * never grows past one thread and tasks run strictly in submission order. The idle thread ends
     * after 60 seconds.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Read-only lookups handed to NotificationProvider. They query the live maps, so they see
     * later additions and removals.
     */
    private GroupProvider mGroupProvider = new GroupProvider() {
        @Override
        public Group getGroup(String requestId) {
            return mIdGroupMap.get(requestId);
        }
    };

    private ItemProvider mItemProvider = new ItemProvider() {
        @Override
        public Item getItem(String requestId) {
            return mIdItemMap.get(requestId);
        }
    };

    /**
     * Relies on field initializer order: the two providers are declared above this line, so they
     * are already non-null when passed in.
     */
    private NotificationProvider mNotificationProvider = new NotificationProvider(mGroupProvider, mItemProvider);

    /**
     * The same lookups typed as the modifiable classes, given to each DownloadQueueWorker so that
     * it receives the very instances stored in the maps.
     */
    private ModifiableGroupProvider mModifiableGroupProvider = new ModifiableGroupProvider() {
        @Override
        public ModifiableGroup getGroup(String requestId) {
            return mIdGroupMap.get(requestId);
        }
    };

    private ModifiableItemProvider mModifiableItemProvider = new ModifiableItemProvider() {
        @Override
        public ModifiableItem getItem(String requestId) {
            return mIdItemMap.get(requestId);
        }
    };

    /**
     * Only context is checked; a null coordinator is stored as given. The internal listener is
     * registered before restoreFromDB is posted, so status updates for restored requests already
     * reach it. No worker is started here; restoreFromDB starts one only if some restored request
     * is QUEUED.
     */
    public MusicDownloadManager(Context context, DMMDownloadCoordinator downloadCoordinator) {
        if (context == null) {
            throw new NullPointerException("Null parameters");
        }

        // Keeps the application context rather than the caller's, so this long-lived manager and
        // its workers do not hold on to a shorter-lived component.
        mContext = context.getApplicationContext();
        mDownloadCoordinator = downloadCoordinator;

        mDatabaseManager = DatabaseManager.getInstance(mContext);

        registerInternalListener();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                restoreFromDB();
            }
        });
    }

    public boolean isDownloading() {
        // False while no worker has been created yet.
        return mQueueWorker != null && mQueueWorker.isDownloading();
    }

    /**
     * Queues on mExecutor a task that asks the current worker to exit and always builds and starts
     * a new worker with the new coordinator, then queues a reload of persisted requests so they
     * reach that worker.
     */
    public void resetDownloadCoordinatorObject(final DMMDownloadCoordinator downloadCoordinator) {
        // Runs at once on the caller's thread, before the worker swap that follows on mExecutor.
        DownloadProcessor.resetDownloader();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDownloadCoordinator = downloadCoordinator;
                if (mQueueWorker != null) {
                    mQueueWorker.exit();
                }
                mQueueWorker = new DownloadQueueWorker(mContext, mDownloadCoordinator, mModifiableGroupProvider,
                        mModifiableItemProvider, mNotificationProvider, new ItemDownloadableItemConverter());
                mQueueWorker.start();
                mLog.debug("Queue worker started");
            }
        });

        // Posted as a separate task after the swap. Because mExecutor runs tasks in order,
        // restoreFromDB sees the new mQueueWorker. Restored requests are put into the maps again
        // as freshly loaded objects, which replace the instances held there.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                restoreFromDB();
            }
        });
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        if (downloadListener == null) {
            throw new NullPointerException("Cannot pass a null download listener");
        }

        mNotificationProvider.registerDownloadListener(downloadListener);
    }

    @Override
    public void unregisterDownloadListener(DownloadListener downloadListener) {
        if (downloadListener == null) {
            throw new NullPointerException("Cannot unregister a null listener");
        }

        mNotificationProvider.unregisterDownloadListener(downloadListener);
    }

    @Override
    public RequestProvider getRequestProvider() {
        // A new provider on each call; each one reads the shared mRequestSet only when asked.
        return new DownloadRequestProvider();
    }

    /**
     * Returns null for an unknown id. It also finds items that belong to a group, because group
     * items are registered in mIdItemMap as well.
     */
    public Item getItem(String requestId) {
        if (requestId == null) {
            throw new NullPointerException("Request id cannot be null");
        }
        return mIdItemMap.get(requestId);
    }

    public Group getGroup(String requestId) {
        if (requestId == null) {
            throw new NullPointerException("Request id cannot be null");
        }
        return mIdGroupMap.get(requestId);
    }

    /**
     * The argument check throws on the caller's thread; the rest runs later on mExecutor, so
     * getItem does not see the item until that task has run.
     */
    public void download(final String requestId, final Item item) {
        if (requestId == null || item == null) {
            throw new NullPointerException("Null parameters");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The request is already in the queue
                if (mIdItemMap.containsKey(requestId)) {
                    // Any known id is ignored here, whatever its state; the group variant instead
                    // retries an id whose group is in ERROR.
                    return;
                }

                // This wrapper, not the caller's item, is the instance shared through the map, the
                // database and the worker.
                final ModifiableItem modifiableItem = new ModifiableItem(item);
                mIdItemMap.put(requestId, modifiableItem);

                // Makes sure a worker exists before the add below, including when the previous one
                // exited while idle.
                recreateQueueWorkerIfNeeded();

                final RequestItem requestItem = mDatabaseManager.generateRequestItem(requestId, modifiableItem);
                mDatabaseManager.addDownloadItem(requestId, modifiableItem);
                // QUEUED is set before onQueued and the worker add, so listeners and the worker
                // see QUEUED rather than the item's earlier state.
                modifiableItem.setDownloadState(DownloadState.QUEUED);
                mNotificationProvider.onQueued(requestItem);
                mQueueWorker.add(requestItem);
                // The same RequestItem object goes to the listeners, the worker and mRequestSet.
                mRequestSet.add(requestItem);
            }
        });
    }

    /**
     * Same threading as the item variant. A repeat request for a known group id is dropped unless
     * that group is in ERROR; in that case it is first torn down as if canceled and then replaced
     * by the new group.
     */
    public void download(final String requestId, final Group group) {
        if (requestId == null || group == null) {
            throw new NullPointerException("Null parameters");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mIdGroupMap.containsKey(requestId)) {
                    ModifiableGroup existingGroup = mIdGroupMap.get(requestId);
                    if (existingGroup.getDownloadState() == DownloadState.ERROR) {
                        // Clean up broken download so new attempt can be made
                        onGroupDownloadStateUpdate(DownloadState.CANCELED, requestId, existingGroup);
                    } else {
                        return;
                    }
                }
                ModifiableGroup modifiableGroup = new ModifiableGroup(group);
                modifiableGroup.setDownloadState(DownloadState.QUEUED);

                final Map<String, ModifiableItem> itemMap = modifiableGroup.getItemMap();
                // The group is built and marked QUEUED before this check, but a group with no
                // items is dropped here without touching the maps, the database or the worker.
                if (itemMap == null || itemMap.isEmpty()) {
                    return;
                }
                // Registered before the item loop. Each item is then stamped with this group's id,
                // which onGroupDownloadStateUpdate later checks so it removes only items still
                // owned by this group.
                mIdGroupMap.put(requestId, modifiableGroup);
                for (Entry<String, ModifiableItem> entry : itemMap.entrySet()) {
                    final ModifiableItem item = entry.getValue();
                    item.setDownloadState(DownloadState.QUEUED);
                    item.setGroupRequestId(requestId);
                    mIdItemMap.put(entry.getKey(), item);
                    // Each item gets its own onQueued notification, sent before the group's own
                    // notification below.
                    mNotificationProvider.onQueued(new RequestItem(entry.getKey(), RequestItem.RequestType.ITEM, item.isBackground()));
                }

                // Placed after the maps are filled, so the providers already resolve the group and
                // its items when the worker is created.
                recreateQueueWorkerIfNeeded();

                final RequestItem requestItem = mDatabaseManager.generateRequestItem(requestId, modifiableGroup);
                mDatabaseManager.addDownloadGroup(requestId, modifiableGroup);
                mNotificationProvider.onQueued(requestItem);
                mQueueWorker.add(requestItem);
                mRequestSet.add(requestItem);
            }
        });
    }

    /**
     * Group and item are marked PAUSING first, and then performClientAction compares against
     * PAUSED_USER. Since the PAUSING mark already differs from PAUSED_USER, only a DOWNLOADED
     * request or an unknown id keeps the pause from reaching the worker.
     */
    @Override
    public void pause(final String requestId) {
        if (requestId == null) {
            throw new NullPointerException("Request id cannot be null");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                groupPausingAction(requestId);
                itemPausingAction(requestId);
                performClientAction(requestId, DownloadState.PAUSED_USER);
            }
        });
    }

    /**
     * A group in QUEUED or DOWNLOADING is skipped outright.
     */
    @Override
    public void resume(final String requestId) {
        if (requestId == null) {
            throw new NullPointerException("Request id cannot be null");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mGroupProvider.getGroup(requestId) != null) {
                    Group group = mGroupProvider.getGroup(requestId);
                    if (group.getDownloadState() == DownloadState.QUEUED || group.getDownloadState() == DownloadState.DOWNLOADING) {
                        return;
                    }
                }
                // Runs before the QUEUED marks below on purpose: performClientAction compares the
                // current state with QUEUED, so marking first would make every check match and
                // nothing would reach the worker. A request that is already QUEUED returns null,
                // and then no onQueued is sent.
                RequestItem requestItem = performClientAction(requestId, DownloadState.QUEUED);
                groupQueueAction(requestId);
                itemQueueAction(requestId);
                if (requestItem != null) {
                    mNotificationProvider.onQueued(requestItem);
                }
            }
        });
    }

    /**
     * The CANCELING marks overwrite any state, DOWNLOADED included. performClientAction then sees
     * CANCELING rather than CANCELED or DOWNLOADED, so for any known id the cancel always reaches
     * the worker.
     */
    @Override
    public void cancel(final String requestId) {
        if (requestId == null) {
            throw new NullPointerException("Request id cannot be null");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                groupCancelingAction(requestId);
                itemCancelingAction(requestId);
                performClientAction(requestId, DownloadState.CANCELED);
            }
        });
    }

    // Returns the request the action was passed on for, or null if the request is unknown or already in that state
    private RequestItem performClientAction(String requestId, DownloadState state) {
        // The item lookup comes first, so an id present in both maps is treated as an item.
        final Item item = mIdItemMap.get(requestId);
        RequestItem requestItem = null;

        if (item == null) {
            final Group group = mIdGroupMap.get(requestId);
            if (group == null) {
                return null;
            }
            if (!groupAction(requestId, state)) {
                return null;
            }
            // Built without a timestamp, so it carries 0.
            requestItem = new RequestItem(requestId, RequestItem.RequestType.GROUP, group.isBackground());
            updateQueueWorker(requestItem, state);
        } else {
            if (!itemAction(requestId, state)) {
                return null;
            }
            requestItem = new RequestItem(requestId, RequestItem.RequestType.ITEM, item.isBackground());
            updateQueueWorker(requestItem, state);
        }
        return requestItem;
    }

    /**
     * Called on mExecutor before every worker call in this class. A missing worker, or one
     * reporting hasTerminated, is replaced by a fresh one built from the current coordinator and
     * providers.
     */
    private void recreateQueueWorkerIfNeeded() {
        if (mQueueWorker == null || mQueueWorker.hasTerminated()) {
            mQueueWorker = new DownloadQueueWorker(mContext, mDownloadCoordinator, mModifiableGroupProvider,
                    mModifiableItemProvider, mNotificationProvider, new ItemDownloadableItemConverter());
            mQueueWorker.start();
            mLog.debug("Queue worker started");
        }
    }

    /**
     * In this class it is called only from mExecutor tasks posted after a state update outside
     * QUEUED and DOWNLOADING. A busy worker is left running; if it later terminates, the next
     * recreateQueueWorkerIfNeeded starts a new one.
     */
    public void destroyQueueWorkerIfPossible() {
        if (mQueueWorker != null && mQueueWorker.isIdle()) {
            mQueueWorker.exit();
            mLog.debug("Queue worker called to exit");
        }
    }

    /**
     * Only PAUSED_USER, CANCELED and QUEUED lead to worker calls; any other state only makes sure
     * a worker exists.
     */
    private void updateQueueWorker(RequestItem requestItem, DownloadState state) {
        recreateQueueWorkerIfNeeded();

        switch (state) {
            case PAUSED_USER:
                mQueueWorker.pause(requestItem);
                break;
            case CANCELED:
                mQueueWorker.cancel(requestItem);
                break;
            case QUEUED:
                mQueueWorker.add(requestItem);
                break;
        }
    }

    /**
     * Expects the id to be in mIdGroupMap, which performClientAction has already checked. Returns
     * true when the group is neither in the target state nor DOWNLOADED; itemAction changes no
     * state.
     */
    private boolean groupAction(String requestId, DownloadState state) {
        final ModifiableGroup modifiableGroup = mIdGroupMap.get(requestId);
        final DownloadState downloadState = modifiableGroup.getDownloadState();
        if (downloadState != state && downloadState != DownloadState.DOWNLOADED) {
            for (String itemRequestId : modifiableGroup.getItemMap().keySet()) {
                itemAction(itemRequestId, state);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the intermediate PAUSING mark; a DOWNLOADED group keeps its state and an unknown id is
     * ignored. The item helper below follows the same rule.
     */
    private void groupPausingAction(String requestId) {
        final ModifiableGroup modifiableGroup = mIdGroupMap.get(requestId);
        if (modifiableGroup != null && modifiableGroup.getDownloadState() != DownloadState.DOWNLOADED) {
            modifiableGroup.setDownloadState(DownloadState.PAUSING);
        }
    }

    private void itemPausingAction(String requestId) {
        final ModifiableItem modifiableItem = mIdItemMap.get(requestId);
        if (modifiableItem != null && modifiableItem.getDownloadState() != DownloadState.DOWNLOADED) {
            modifiableItem.setDownloadState(DownloadState.PAUSING);
        }
    }

    /**
     * Unlike the pausing and queueing helpers, this one marks CANCELING even on a DOWNLOADED
     * group.
     */
    private void groupCancelingAction(String requestId) {
        final ModifiableGroup modifiableGroup = mIdGroupMap.get(requestId);
        if (modifiableGroup == null) {
            return;
        }
        modifiableGroup.setDownloadState(DownloadState.CANCELING);
    }

    private void itemCancelingAction(String requestId) {
        final ModifiableItem modifiableItem = mIdItemMap.get(requestId);
        if (modifiableItem != null) {
            modifiableItem.setDownloadState(DownloadState.CANCELING);
        }
    }

    /**
     * Leaves DOWNLOADED groups alone, so resuming a finished group cannot re-queue its state.
     */
    private void groupQueueAction(String requestId) {
        final ModifiableGroup modifiableGroup = mIdGroupMap.get(requestId);
        if (modifiableGroup != null && modifiableGroup.getDownloadState() != DownloadState.DOWNLOADED) {
            modifiableGroup.setDownloadState(DownloadState.QUEUED);
        }
    }

    private void itemQueueAction(String requestId) {
        final ModifiableItem modifiableItem = mIdItemMap.get(requestId);
        if (modifiableItem != null && modifiableItem.getDownloadState() != DownloadState.DOWNLOADED) {
            modifiableItem.setDownloadState(DownloadState.QUEUED);
        }
    }

    /**
     * A pure check with no state change: true only if the item is known, not already in the target
     * state and not DOWNLOADED.
     */
    private boolean itemAction(String requestId, DownloadState state) {
        final ModifiableItem modifiableItem = mIdItemMap.get(requestId);
        if (modifiableItem == null) {
            return false;
        }
        final DownloadState downloadState = modifiableItem.getDownloadState();
        return downloadState != state && downloadState != DownloadState.DOWNLOADED;
    }

    /**
     * Runs on mExecutor at startup and after a coordinator reset. Interrupted states become
     * QUEUED; for example, a group saved as DOWNLOADING when the process stopped comes back QUEUED
     * and is re-added. Requests left in PAUSED_USER, ERROR or another state go into the maps and
     * mRequestSet but are not given to the worker. A row whose group or item no longer loads is
     * skipped, and its request row stays in the database.
     */
    private void restoreFromDB() {
        for (RequestItem requestItem : mDatabaseManager.loadRequestItems()) {
            final String requestId = requestItem.getRequestId();
            ModifiableGroup group;
            ModifiableItem item;
            switch (requestItem.getRequestType()) {
                case GROUP:
                    group = mDatabaseManager.loadDownloadGroup(requestItem.getRequestId());
                    if (group == null) {
                        break;
                    }

                    modifyDownloadStateToQueued(group);
                    // Each item of the group is normalised the same way and registered under its
                    // own id.
                    for (Entry<String, ModifiableItem> entry : group.getItemMap().entrySet()) {
                        modifyDownloadStateToQueued(entry.getValue());
                        mIdItemMap.put(entry.getKey(), entry.getValue());
                    }

                    mIdGroupMap.put(requestId, group);
                    mRequestSet.add(requestItem);

                    // Checks the state after normalisation, so a group saved as QUEUED or
                    // DOWNLOADING is the only kind re-added here.
                    if (group.getDownloadState() == DownloadState.QUEUED) {
                        recreateQueueWorkerIfNeeded();
                        mQueueWorker.add(requestItem);
                    }
                    break;
                case ITEM:
                    item = mDatabaseManager.loadDownloadItem(requestId);
                    if (item == null) {
                        break;
                    }

                    modifyDownloadStateToQueued(item);
                    mIdItemMap.put(requestId, item);
                    mRequestSet.add(requestItem);

                    if (item.getDownloadState() == DownloadState.QUEUED) {
                        recreateQueueWorkerIfNeeded();
                        mQueueWorker.add(requestItem);
                    }
                    break;
            }
        }
    }

    /**
     * Only DOWNLOADING, PAUSED_POLICY and UNKNOWN become QUEUED. Every other state is kept, so a
     * user pause or an error survives a restart. The item overload below applies the same rule.
     */
    private void modifyDownloadStateToQueued(ModifiableGroup group) {
        switch (group.getDownloadState()) {
            case DOWNLOADING:
            case PAUSED_POLICY:
            case UNKNOWN:
                group.setDownloadState(DownloadState.QUEUED);
                break;
            case CANCELING:
            case CANCELED:
            case ERROR:
            case PAUSED_USER:
            case DOWNLOADED:
        }
    }

    private void modifyDownloadStateToQueued(ModifiableItem item) {
        switch (item.getDownloadState()) {
            case DOWNLOADING:
            case PAUSED_POLICY:
            case UNKNOWN:
                item.setDownloadState(DownloadState.QUEUED);
                break;
            case CANCELING:
            case CANCELED:
            case ERROR:
            case PAUSED_USER:
            case DOWNLOADED:
        }
    }

    /**
     * Everything except QUEUED and DOWNLOADING counts here, pauses included. The final return true
     * covers any state not listed. A true result only triggers the idle-worker teardown.
     */
    private boolean isTerminalState(DownloadState downloadState) {
        switch (downloadState) {
            case CANCELING:
            case CANCELED:
            case DOWNLOADED:
            case ERROR:
            case PAUSED_USER:
            case PAUSING:
            case PAUSED_POLICY:
                return true;
            case QUEUED:
            case DOWNLOADING:
                return false;
        }

        return true;
    }

    /**
     * Keeps the maps and database in step with status updates and ignores progress. The callbacks
     * run on whatever thread NotificationProvider delivers them on; only the worker teardown is
     * posted to mExecutor.
     */
    private void registerInternalListener() {
        DownloadListener downloadListener = new DownloadListener(true) {

            @Override
            public void onStatusUpdate(DownloadState downloadState, String requestId, Group group) {
                onGroupDownloadStateUpdate(downloadState, requestId, group);
            }

            @Override
            public void onProgressUpdate(String requestId, Group group, float progress) {
            }

            @Override
            public void onStatusUpdate(DownloadState downloadState, String requestId, Item item) {
                mLog.debug("download listener status update, " + requestId + " " + downloadState.toString());

                // On CANCELED or DOWNLOADED the item leaves the maps and its item and request rows
                // are deleted. Any other state is written to the item's row instead.
                if (removeItem(downloadState, requestId, item)) {
                    mDatabaseManager.removeDownloadItems(Collections.singleton(requestId));
                    mDatabaseManager.removeRequestItem(requestId);
                } else {
                    mDatabaseManager.updateItemState(requestId, downloadState);

                    if (downloadState == DownloadState.ERROR) {
                        // ERROR also stores the item's error reason next to its state.
                        final ErrorReason errorReason = item.getErrorReason();
                        mDatabaseManager.updateItemErrorReason(Collections.singleton(requestId), errorReason);
                        mLog.warn("Download failed because {}, {}", errorReason, item);
                    }
                }

                if (isTerminalState(downloadState)) {
                    // Posted instead of run inline, so the idle check runs on mExecutor after the
                    // tasks already queued there.
                    mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            destroyQueueWorkerIfPossible();
                        }
                    });
                }
            }

            @Override
            public void onProgressUpdate(String requestId, Item item, float progress) {
            }
        };

        mNotificationProvider.registerDownloadListener(downloadListener);
    }

    /**
     * Called by the listener and by download(group) when retrying a group in ERROR. CANCELED or
     * DOWNLOADED drops the group from the maps and deletes its item, group and request rows. Any
     * other state is written to the group's row, along with the error reason for ERROR.
     */
    private void onGroupDownloadStateUpdate(DownloadState downloadState, String requestId, Group group) {
        mLog.debug("download listener status update, " + requestId + " " + downloadState.toString());

        if (downloadState == DownloadState.CANCELED || downloadState == DownloadState.DOWNLOADED) {
            mIdGroupMap.remove(requestId);
            mRequestSet.remove(new RequestItem(requestId, RequestItem.RequestType.GROUP, group.isBackground()));

            ModifiableGroup modifiableGroup = new ModifiableGroup(group);
            final Map<String, ModifiableItem> itemMap = modifiableGroup.getItemMap();
            // A null item map returns here, after the in-memory removal but before any database
            // delete and before the teardown task below is posted.
            if (itemMap == null) {
                return;
            }

            mDatabaseManager.removeDownloadItems(itemMap.keySet());
            mDatabaseManager.removeDownloadGroups(Collections.singleton(requestId));
            mDatabaseManager.removeRequestItem(requestId);

            // The item rows were already deleted in bulk above; this loop only clears the
            // in-memory entries.
            for (Entry<String, ModifiableItem> item : itemMap.entrySet()) {
                String itemRequestId = item.getKey();
                final ModifiableItem modifiableRequestItem = mIdItemMap.get(itemRequestId);
                // Only items still stamped with this group's id are removed, so an item id that a
                // newer group has since taken over is kept.
                if (modifiableRequestItem != null && requestId.equals(modifiableRequestItem.getGroupRequestId())) {
                    removeItem(downloadState, itemRequestId, item.getValue());
                }
            }
        } else {
            mDatabaseManager.updateGroupState(requestId, downloadState);

            if (downloadState == DownloadState.ERROR) {
                final ErrorReason errorReason = group.getErrorReason();
                mDatabaseManager.updateGroupErrorReason(Collections.singleton(requestId), errorReason);
                mLog.warn("Download failed because {}, {}", errorReason, group);
            }
        }

        if (isTerminalState(downloadState)) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    destroyQueueWorkerIfPossible();
                }
            });
        }
    }

    /**
     * Shared by item and group updates. It only touches the in-memory map and set; the callers
     * delete the database rows when it returns true.
     */
    private boolean removeItem(DownloadState downloadState, String requestId, Item item) {
        if (downloadState == DownloadState.CANCELED || downloadState == DownloadState.DOWNLOADED) {
            mLog.debug("removing item from queue ID: " + requestId + " download state: " + downloadState.toString());
            mIdItemMap.remove(requestId);
            mRequestSet.remove(new RequestItem(requestId, RequestItem.RequestType.ITEM, item.isBackground()));
            return true;
        }
        return false;
    }

    /**
     * The callback gets a copy of mRequestSet taken on mExecutor. It reflects every task posted
     * before the call, and later changes do not show in it.
     */
    private class DownloadRequestProvider implements RequestProvider {

        @Override
        public void getRequests(final RequestProviderCallback requestProviderCallback) {
            if (requestProviderCallback == null) {
                throw new NullPointerException("Null parameter");
            }

            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    requestProviderCallback.requestsSubmitted(new CopyOnWriteArraySet<RequestItem>(mRequestSet));
                }
            });
        }

    }
}
