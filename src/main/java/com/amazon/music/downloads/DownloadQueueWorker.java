/*
 * Runs download requests one at a time on a single background thread, which takes them from a
 * priority queue where foreground requests come before background ones. Callers add, pause and
 * cancel requests while holding the worker's monitor, and the thread hands each request it takes
 * to a DownloadProcessor. When a foreground request arrives while a background one is running, the
 * running request is moved to a priority-paused state and put back in the queue. State changes are
 * written to the group and item records from the providers and reported to the
 * NotificationProvider. start() must be called before any request is processed, and exit() stops
 * the thread and releases the Wi-Fi lock.
 */
package com.amazon.music.downloads;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.amazon.music.downloads.notification.NotificationProvider;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DownloadQueueWorker implements QueueWorker {
    private static final String TAG = "DownloadQueueWorker";

    /**
     * High-performance Wi-Fi lock. It is created in the constructor, acquired on each start() call
     * (including the thread's own restart) and released once in exit().
     */
    private final WifiManager.WifiLock mWifiLock;

    private final ModifiableGroupProvider mGroupProvider;
    private final ModifiableItemProvider mItemProvider;

    private final DownloadProcessor mDownloadProcessor;

    private final NotificationProvider mListener;

    /**
     * Cleared only by exit(). The queue thread checks it on each loop pass and again before
     * restarting itself.
     */
    private boolean mCanRun;

    /**
     * Request the queue thread is working on. It is non-null from the moment the request is taken
     * until its download call and the fail-fast sweep finish. isDownloading, isIdle, add, pause
     * and cancel read it under the monitor.
     */
    private RequestItem mCurrentItem;
    private Thread mQueueThread;

    private Logger mLog = LoggerFactory.getLogger(TAG);

    // Foreground requests come before background ones; within the same kind, older requests come first.
    private Comparator<RequestItem> mRequestItemComparator = new Comparator<RequestItem>(){
        @Override
        public int compare(RequestItem request1, RequestItem request2) {
            if( ((request1.isBackground()==false)&&(request2.isBackground()==false))
                || ((request1.isBackground()==true)&&(request2.isBackground()==true))) {
                // Requests of the same kind sort by age. For example, two foreground requests
                // stamped 100 and 200 come out as 100 first.
                return (request1.getTimestamp() < request2.getTimestamp()) ? -1 : 1;
            }
            // With mixed kinds, the background request sorts after the foreground one, whichever
            // argument it is.
            return request1.isBackground() ? 1 : -1;
        }
    };
    /**
     * The initial capacity of 8 is not a limit, because the queue grows as needed. take() blocks
     * the worker thread while the queue is empty.
     */
    private final PriorityBlockingQueue<RequestItem> mRequestQueue = new PriorityBlockingQueue<RequestItem>(8, mRequestItemComparator);

    /**
     * Builds its own DownloadProcessor from the same providers and listener, so the processor and
     * the worker update the same records. The Wi-Fi lock is created here but not acquired until
     * start().
     */
    public DownloadQueueWorker(Context context, DMMDownloadCoordinator downloadCoordinator, ModifiableGroupProvider groupProvider,
                               ModifiableItemProvider itemProvider, NotificationProvider listener, DownloadableItemConverter converter) {
        mCanRun = true;
        mGroupProvider = groupProvider;
        mItemProvider = itemProvider;
        mListener = listener;
        mDownloadProcessor = new DownloadProcessor(downloadCoordinator, groupProvider, itemProvider, listener, converter);

        WifiManager systemService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiLock = systemService.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "download lock");
    }

    @Override
    public synchronized void start() {
        // The lock is acquired before the thread starts, so the first download already runs with
        // it held.
        mWifiLock.acquire();
        mQueueThread = createQueueThread();
        mQueueThread.start();
    }

    @Override
    public synchronized boolean isDownloading() {
        return mCurrentItem != null;
    }

    @Override
    public synchronized boolean isIdle() {
        // Idle means still allowed to run, with nothing waiting and nothing in progress. A worker
        // after exit() is therefore never idle.
        return mCanRun && mRequestQueue.isEmpty() && mCurrentItem == null;
    }

    private Thread createQueueThread() {
        return new Thread() {
            @Override
            public void run() {
                while( mCanRun && !isInterrupted() ) {
                    try {
                        // Blocks until a request arrives. When exit() interrupts the thread, the
                        // wait ends with InterruptedException, which ends the loop.
                        RequestItem startingItem = mRequestQueue.take();
                        // The request becomes current and is moved back to QUEUED under the
                        // monitor. The move succeeds only from PAUSED_POLICY or PAUSED_PRIORITY;
                        // any other state is left as it is.
                        synchronized(DownloadQueueWorker.this) {
                            mCurrentItem = startingItem;
                            updateRequestStateToQueued(mCurrentItem);
                        }
                        // The download runs outside the monitor, so add, pause and cancel can run
                        // meanwhile. Pause and cancel reach the running request through the
                        // processor.
                        mDownloadProcessor.download(startingItem);

                        final ErrorReason instantFailReason = mDownloadProcessor.hasInstantFailReason(mCurrentItem);
                        // A non-null reason drains every request still waiting and marks each with
                        // that error instead of downloading it. Requests added after the drain are
                        // processed normally.
                        if (instantFailReason != null) {
                            while (!mRequestQueue.isEmpty()) {
                                RequestItem instantProcessItem = mRequestQueue.poll();
                                mDownloadProcessor.markAsInstantError(instantProcessItem, instantFailReason);
                            }
                        }

                        synchronized(DownloadQueueWorker.this) {
                            mCurrentItem = null;
                        }
                    } catch (InterruptedException e){
                        break;
                    }
                }
                // If the loop ended by interruption while mCanRun is still true, start() acquires
                // the lock again and launches a fresh queue thread. After exit(), nothing
                // restarts.
                synchronized(DownloadQueueWorker.this) {
                    if(mCanRun) {
                        DownloadQueueWorker.this.start();
                    }
                }
            }
        };
    }

    @Override
    public synchronized void add(RequestItem item) {
        // The new request is queued first. If a background request is running and the new one is
        // foreground, the running request goes to PAUSED_PRIORITY and is queued again behind the
        // foreground work. The state change succeeds only from DOWNLOADING or QUEUED, so a request
        // in any other state is not queued again.
        mRequestQueue.add(item);
        RequestItem runningItem = mCurrentItem;
        boolean preempt = runningItem != null && runningItem.isBackground() && !item.isBackground();
        if (preempt) {
            if (updateRequestStateToPauseDueToPriority(runningItem)) {
                mRequestQueue.add(runningItem);
            }
        }
    }

    @Override
    public synchronized void pause(RequestItem request){
        // The running request is paused through the processor. Any other request has its state
        // changed at once. In both cases the request is dropped from the waiting queue, and
        // PriorityBlockingQueue.remove matches it by equals.
        if(mCurrentItem != null && mCurrentItem.getRequestId().equals(request.getRequestId())) {
            if(mCurrentItem != null && mCurrentItem.getRequestId().equals(request.getRequestId())) {
                mDownloadProcessor.pause(request);
            }
        } else {
            pauseImmediately(request);
        }
        mRequestQueue.remove(request);
    }

    @Override
    public synchronized void cancel(RequestItem request){
        // Mirrors pause(): the running request is cancelled through the processor, any other
        // request is cancelled at once, and the request then leaves the waiting queue.
        if(mCurrentItem != null && mCurrentItem.getRequestId().equals(request.getRequestId())) {
            if(mCurrentItem != null && mCurrentItem.getRequestId().equals(request.getRequestId())) {
                mDownloadProcessor.cancel(request);
            }
        } else {
            cancelImmediately(request);
        }
        mRequestQueue.remove(request);
    }

    /**
     * A group id takes precedence over an item id. Each member not yet DOWNLOADED becomes CANCELED
     * and is reported as its own ITEM request, then the group is marked and reported. An id found
     * by neither provider changes nothing and sends no callback.
     */
    private void cancelImmediately(RequestItem request) {
        ModifiableGroup group = mGroupProvider.getGroup(request.getRequestId());
        ModifiableItem item = mItemProvider.getItem(request.getRequestId());

        if(group != null) {
            for (Map.Entry<String, ModifiableItem> entry : group.getItemMap().entrySet()) {
                if(entry.getValue().getDownloadState() != DownloadState.DOWNLOADED) {
                    entry.getValue().setDownloadState(DownloadState.CANCELED);
                    mListener.onCanceled(new RequestItem(entry.getKey(), RequestItem.RequestType.ITEM, entry.getValue().isBackground()));
                }
            }
        }

        if (group != null) {
            group.setDownloadState(DownloadState.CANCELED);
            mListener.onCanceled(request);
        } else if (item != null) {
            item.setDownloadState(DownloadState.CANCELED);
            mListener.onCanceled(request);
        }
    }

    /**
     * Same pattern as cancelImmediately, using PAUSED_USER. Each callback receives the state just
     * set.
     */
    private void pauseImmediately(RequestItem request) {
        ModifiableGroup group = mGroupProvider.getGroup(request.getRequestId());
        ModifiableItem item = mItemProvider.getItem(request.getRequestId());

        if(group != null) {
            for (Map.Entry<String, ModifiableItem> entry : group.getItemMap().entrySet()) {
                if(entry.getValue().getDownloadState() != DownloadState.DOWNLOADED) {
                    entry.getValue().setDownloadState(DownloadState.PAUSED_USER);
                    mListener.onPaused(new RequestItem(entry.getKey(), RequestItem.RequestType.ITEM, entry.getValue().isBackground()), entry.getValue().getDownloadState());
                }
            }
        }

        if (group != null) {
            group.setDownloadState(DownloadState.PAUSED_USER);
            mListener.onPaused(request, group.getDownloadState());
        } else if (item != null) {
            item.setDownloadState(DownloadState.PAUSED_USER);
            mListener.onPaused(request, item.getDownloadState());
        }
    }

    @Override
    public synchronized void exit() {
        // Only the first call has an effect; later calls do nothing. The interrupt wakes a thread
        // blocked in take(), and the lock is released here once.
        if(mCanRun) {
            mCanRun = false;
            if(!mQueueThread.isInterrupted()){
                mQueueThread.interrupt();
            }
            mWifiLock.release();
        }
    }

    @Override
    public synchronized boolean hasTerminated(){
        return !mCanRun;
    }

    /**
     * Moves a request from DOWNLOADING or QUEUED to PAUSED_PRIORITY. Returns true only if some
     * record actually changed.
     */
    private boolean updateRequestStateToPauseDueToPriority(RequestItem request) {
        return updateRequestState(request, new DownloadState[]{DownloadState.DOWNLOADING, DownloadState.QUEUED}, DownloadState.PAUSED_PRIORITY);
    }

    private boolean updateRequestStateToQueued(RequestItem request) {
        return updateRequestState(request, new DownloadState[]{DownloadState.PAUSED_POLICY, DownloadState.PAUSED_PRIORITY}, DownloadState.QUEUED);
    }

    /**
     * Dispatches on request type. Any type other than GROUP or ITEM changes nothing and returns
     * false.
     */
    private boolean updateRequestState(RequestItem request, DownloadState[] validCurrentStates, DownloadState newState) {
        switch (request.getRequestType()) {
            case GROUP:
            {
                return updateGroupState(request.getRequestId(), validCurrentStates, newState);
            }
            case ITEM:
            {
                return updateItemState(request.getRequestId(), validCurrentStates, newState, null);
            }
            default:
                return false;
        }
    }

    /**
     * Nothing changes unless the group's own state is in the valid set. Each member is then
     * checked on its own, and the group takes the new state only if at least one member changed.
     * For example, with target QUEUED, a PAUSED_PRIORITY group with one DOWNLOADED item and one
     * PAUSED_PRIORITY item gets only the second item queued, then the group. An item notification
     * is sent, then a group notification.
     */
    private boolean updateGroupState(String requestId, DownloadState[] validCurrentStates, DownloadState newState) {
        ModifiableGroup group = mGroupProvider.getGroup(requestId);
        if (group == null) {
            mLog.error("updateGroupState() found null group for requestId = " + requestId);
            return false;
        }
        boolean validChange = false;
        for (DownloadState state : validCurrentStates) {
            if (group.getDownloadState() == state) {
                validChange = true;
                break;
            }
        }
        if (!validChange) {
            return false;
        }
        boolean somethingChanged = false;
        for(Map.Entry<String, ModifiableItem> entry : group.getItemMap().entrySet()) {
            // Passes the group id recorded on the map entry. The provider's item for that key must
            // carry the same group id to be changed.
            if (updateItemState(entry.getKey(), validCurrentStates, newState, entry.getValue().getGroupRequestId())) {
                somethingChanged = true;
            }
        }
        if (somethingChanged) {
            group.setDownloadState(newState);
            notify(new RequestItem(requestId, RequestItem.RequestType.GROUP, group.isBackground()), newState);
            return true;
        }
        return false;
    }

    /**
     * Looks the item up by id and changes it only when its group id equals checkForGroup (two
     * nulls count as equal) and its current state is in the valid set. Direct ITEM requests pass
     * null, so an item that belongs to a group is never changed on its own.
     */
    private boolean updateItemState(String requestId, DownloadState[] validCurrentStates, DownloadState newState, String checkForGroup) {
        ModifiableItem item = mItemProvider.getItem(requestId);
        if (item == null) {
            return false;
        }
        boolean matchesGroup = false;
        String itemGroup = item.getGroupRequestId();
        // For example, checkForGroup null and itemGroup "g" make the second clause true, so
        // matchesGroup is false.
        matchesGroup = !((checkForGroup !=null && !checkForGroup.equals(itemGroup))
                    || (itemGroup != null && !itemGroup.equals(checkForGroup)));
        if (!matchesGroup) {
            return false;
        }

        boolean validChange = false;
        for (DownloadState state : validCurrentStates) {
            if (item.getDownloadState() == state) {
                validChange = true;
                break;
            }
        }
        if (!validChange) {
            return false;
        }
        item.setDownloadState(newState);
        notify(new RequestItem(requestId, RequestItem.RequestType.ITEM, item.isBackground()), newState);
        return true;
    }

    /**
     * Only QUEUED, PAUSED_PRIORITY and PAUSED_POLICY have callbacks. Any other state only logs a
     * warning.
     */
    private void notify(RequestItem item, DownloadState state) {
        switch (state) {
            case QUEUED: {
                mListener.onQueued(item);
                break;
            }
            case PAUSED_PRIORITY: {
                mListener.onPausedDueToPriority(item);
                break;
            }
            case PAUSED_POLICY: {
                mListener.onPausedDueToPolicy(item);
                break;
            }
            default: {
                mLog.warn("notify for download state: {} is not valid.", state);
            }
        }
    }
}
