/*
 * Keeps a playback queue filled by asking a request handler for SequenceData on a background
 * executor and applying each answer on the main thread. Callers change one shared desired state,
 * stateRequest, under a single lock. Each background pass copies that state into activeRequest and
 * calls the handler without holding the lock. It repeats the call if the state was invalidated in
 * the meantime. The main-thread result step rebuilds the SequencerInfo from the returned items and
 * other-order mapping, carries any demand that arrived during the call into the next request, and
 * queues another pass when work remains. suspend() and resume() park and restart this loop.
 */
package com.amazon.music.media.playback.sequencer.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase;
import com.amazon.music.media.playback.sequencer.impl.SequencerDataRequestHandler.SequenceData;
import com.amazon.music.media.playback.sequencer.impl.SequencerDataRequestHandler.StateRequest;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * A Sequencer impl that delegates to an {@link SequencerDataRequestHandler} set with {@link #setSequencerDataRequestHandler(SequencerDataRequestHandler)}
 * to fetch SequenceData for a given position.
 * </p>
 */
public class AsyncSequencer extends IndexedSequencerBase {
    
    private static final Logger logger = LoggerFactory.getLogger("AsyncSequencer");
    
    /**
     * Guards stateRequest, activeRequest, requestPending and otherOrder updates. It is also the
     * monitor suspend() waits on until the worker acknowledges a suspend.
     */
    private final Object lock = new Object();
    
    /**
     * Desired state, written by callers as the position, shuffle mode and fetch demands change.
     */
    private final StateRequest stateRequest = new StateRequest();
    /**
     * Snapshot of stateRequest taken when a background pass starts. The handler sees this
     * snapshot, and comparing it with stateRequest shows which demands arrived during the call.
     */
    private final StateRequest activeRequest = new StateRequest();
    
    /**
     * Parallel to the queue: entry i belongs to queue position queueStart+i and holds that item's
     * index in the other ordering. Null or negative means unknown.
     */
    private final List<Integer> otherOrder = new ArrayList<>();
    
    private final Executor requestExecutor = ThreadUtils.createBackgroundExecutor(getClass().getSimpleName() + "-Request");
    
    private SequencerDataRequestHandler requestHandler;
    
    /**
     * Set by request() and cleared by the result step, the failure path or resume(), so a new pass
     * is queued only when none is pending. A suspended loop leaves it set, which blocks further
     * passes.
     */
    private boolean requestPending;
    /**
     * Non-null only while handleRequest runs, so suspend() can detect being called from inside the
     * handler.
     */
    private Thread requestThread;
    
    /**
     * Result handed from the worker to the main thread, cleared once it has been applied.
     */
    private SequenceData sequenceData;
    
    /**
     * Background pass: snapshots and fetches repeatedly until the result still fits the desired
     * state, then posts it to the main thread.
     */
    private final Runnable requestRunnable = new Runnable() {
        
        @Override
        public void run() {
            try {
                
                while (true) {
                    synchronized (lock) {
                        // A pending suspend ends the pass instead of fetching. Setting
                        // activeRequest.suspend and notifying releases the thread waiting in
                        // suspend(). requestPending stays set, so nothing runs until resume().
                        if (stateRequest.suspend) {
                            activeRequest.suspend = true;
                            lock.notifyAll();
                            return;
                        }
                        
                        prepareActiveStateRequest();
                    }
                    
                    // The handler runs outside the lock, so callers can keep updating stateRequest
                    // during a slow fetch.
                    requestThread = Thread.currentThread();
                    try {
                        
                        sequenceData = requestHandler.handleRequest(activeRequest);
                        
                    } finally {
                        
                        requestThread = null;
                        
                    }
                    
                    synchronized (lock) {
                        // If an invalidate or shuffle change landed during the call, the result is
                        // dropped and the loop fetches again from the newer state.
                        if (!shouldAbandonResult()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("Exception handling request", e);
                StrictMode.crashIfStrict(e);
                // No result is posted here, so requestPending is cleared to let later requests run.
                synchronized (lock) {
                    requestPending = false;
                }
                return;
            }
            
            ThreadUtils.postOnMainThread(resultRunnable);
        }
    };
    
    /**
     * Main-thread step that applies the fetched data under the lock.
     */
    private final Runnable resultRunnable = new Runnable() {
        
        @Override
        public void run() {
            synchronized (lock) {
                // Cleared first so the request() calls below can queue a new pass.
                requestPending = false;
                
                // The state may have changed between posting and running, so a stale result is
                // discarded and fetched again instead.
                if (shouldAbandonResult()) {
                    request();
                    return;
                }
                
                try {
                    SequencerInfo info = processResult();
                    updateCanLoadMore(info);
                    setSequencerInfo(info);
                    if (sequenceData.error != null) {
                        notifyErrorFetchingMediaItems(sequenceData.error);
                    }
                } catch (Exception e) {
                    logger.error("Exception processing result", e);
                    StrictMode.crashIfStrict(e);
                }
                
                // A partial result, or a demand that neither the snapshot nor the result covered,
                // queues another pass.
                if (hasMoreToProcess()) {
                    request();
                }
                sequenceData = null;
            }
        }
    };
    
    /**
     * <p>Creates a new empty Sequencer.
     */
    protected AsyncSequencer(boolean iterateIndexesBackwards) {
        super(iterateIndexesBackwards);
        
        // Every sequencer of this kind reports shuffling as available from the start.
        info.setCanShuffle(true);
    }
    
    /**
     * <p>Sets the request handler to be delegated too when SequenceData is needed.
     * 
     * @param requestHandler  The SequencerDataRequestHandler.
     */
    public void setSequencerDataRequestHandler(SequencerDataRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        // Starts the first pass now that a handler is set.
        request();
    }
    
    /**
     * True when the data being fetched no longer fits stateRequest. This happens when an
     * invalidate came after the snapshot, an index still waits to be resolved, or the shuffle mode
     * changed and the returned data does not already match the new mode.
     */
    protected boolean shouldAbandonResult() {
        if (stateRequest.invalidate) return true;
        // -2 marks an index that has not been requested yet
        if (stateRequest.unshuffledIndex==-2 || stateRequest.shuffledIndex==-2) return true;
        
        if (stateRequest.shuffled != activeRequest.shuffled) {
            
            if (sequenceData == null) return true;
            if (stateRequest.shuffled != sequenceData.shuffled) return true;
        }
        return false;
    }
    
    /**
     * True when stateRequest asks for something the in-flight snapshot does not cover: a suspend,
     * the current item, a different position, or any case that makes the result abandoned.
     */
    protected boolean hasUrgentRequest() {
        
        if (stateRequest.suspend) return true;
        
        if (stateRequest.fetchingCurrent && !activeRequest.fetchingCurrent) return true;
        
        if (stateRequest.unshuffledIndex>=0 && stateRequest.unshuffledIndex!=activeRequest.unshuffledIndex) return true;
        if (stateRequest.shuffledIndex>=0 && stateRequest.shuffledIndex!=activeRequest.shuffledIndex) return true;
        
        return shouldAbandonResult();
    }
    
    /**
     * Evaluated after processResult has merged the counts. Another pass is needed while
     * stateRequest still holds demand beyond both the snapshot and the returned data, or the
     * handler marked the result partial.
     */
    protected boolean hasMoreToProcess() {
        
        if (sequenceData.partialResult) return true;
        
        if (stateRequest.suspend && !activeRequest.suspend) return true;
        
        if (stateRequest.fetchingUpcomingCount>activeRequest.fetchingUpcomingCount && stateRequest.fetchingUpcomingCount>sequenceData.fetchingUpcomingCount) return true;
        if (stateRequest.fetchingPreviousCount>activeRequest.fetchingPreviousCount && stateRequest.fetchingPreviousCount>sequenceData.fetchingPreviousCount) return true;
        
        if (stateRequest.fetchingCurrent && !activeRequest.fetchingCurrent && !sequenceData.fetchingCurrent) return true;
        
        if (stateRequest.shuffledIndex>=0 && stateRequest.shuffledIndex!=sequenceData.shuffledIndex) return true;
        if (stateRequest.unshuffledIndex>=0 && stateRequest.unshuffledIndex!=sequenceData.unshuffledIndex) return true;
        
        return false;
    }
    
    @Override
    public int getUnshuffledIndex(int index) {
        synchronized (lock) {
            // A position the user just moved to answers directly from stateRequest. Otherwise
            // otherOrder is read by queue position when shuffled, or searched in reverse when not.
            if (index == stateRequest.shuffledIndex && stateRequest.unshuffledIndex>=0) {
                return stateRequest.unshuffledIndex;
            }
            
            if (isShuffled()) return getOtherOrderIndex(index);
            else return getCurrentOrderIndex(index);
        }
    }
    
    @Override
    public void setCurrentIndex(final int index, ChangeReason reason) {
        synchronized (lock) {
            // Negative positions are rejected; strict mode crashes, otherwise the call is ignored.
            if (index<0) {
                StrictMode.crashIfStrict("Illegal index: "+index);
                return;
            }
            
            // Ignored past a known maximum (a negative maximum means unknown) or when the position
            // is already current, so nothing changes and no one is notified.
            if (info.getMaximumPosition()>=0 && index>info.getMaximumPosition()) return;
            if (info.getCurrentPosition()==index) return;
            
            info.setCurrentPosition(index);
            
            // Finds the same item's index in the other ordering, or -1 when otherOrder does not
            // know it.
            int otherIndex = getOtherOrderIndex(index);
            if (otherIndex < 0) otherIndex = -1;
            
            // Both indexes are stored, so the next request asks the handler for this item in each
            // ordering.
            if (stateRequest.shuffled) {
                stateRequest.shuffledIndex = index;
                stateRequest.unshuffledIndex = otherIndex;
            } else {
                stateRequest.unshuffledIndex = index;
                stateRequest.shuffledIndex = otherIndex;
            }
            // Drops the item override, so getCurrentMediaItem falls back to the queue.
            stateRequest.currentItem = null;
            
            updateCanLoadMore(info);
        }
        
        // Listeners are notified after the lock is released.
        notifySequencerInfoChanged();
    }
    
    /**
     * Maps a queue position to otherOrder by its offset from the queue start. Example: start 10
     * with otherOrder [4, 7, null] maps 11 to 7, maps 12 to -1 because the entry is null, and maps
     * 13 and 9 to -1 because they are out of range.
     */
    private int getOtherOrderIndex(int currentIndex) {
        int startIndex = info.getQueueStartPosition();
        if (currentIndex < startIndex) return -1;
        if (currentIndex >= (startIndex+otherOrder.size())) return -1;
        
        Integer index = otherOrder.get(currentIndex-startIndex);
        if (index==null || index<0) return -1;
        return index;
    }
    
    /**
     * Linear reverse lookup. With start 10 and otherOrder [4, 7, null], other index 7 is found at
     * offset 1, which gives 11. An index that is absent gives -1.
     */
    private int getCurrentOrderIndex(int otherIndex) {
        int count = otherOrder.size();
        for (int a=0; a<count; a++) {
            Integer idx = otherOrder.get(a);
            if (idx==null || idx!=otherIndex) continue;
            return a + info.getQueueStartPosition();
        }
        return -1;
    }
    
    @Override
    protected void onShuffledChanged(boolean shuffled) {
        synchronized (lock) {
            if (!shuffled) {
                stateRequest.currentItem = null;
            } else if (stateRequest.currentItem == null) {
                // Keeps the playing item visible while the shuffled queue is fetched.
                stateRequest.currentItem = getCurrentMediaItem();
            }
            
            stateRequest.shuffled = isShuffled();
            stateRequest.invalidate = true;
            
            info.getQueue().clear();
            otherOrder.clear();
            
            if (stateRequest.shuffled) {
                
                stateRequest.shuffledIndex = 0;
                
                if (!shuffled) {
                    // -2 keeps shouldAbandonResult true until prepareActiveStateRequest turns it
                    // into -1.
                    stateRequest.unshuffledIndex = -2;
                } else if (stateRequest.currentItem != null || stateRequest.unshuffledIndex>=0) {
                    // Seeds position 0 with the current item, which may be null as a placeholder
                    // slot, and records its unshuffled index as the other-order entry.
                    info.getQueue().add(stateRequest.currentItem);
                    info.setQueueStartPosition(0);
                    otherOrder.add(stateRequest.unshuffledIndex);
                }
                
            } else {
                
                if (!shuffled) {
                    stateRequest.shuffledIndex = -1;
                    stateRequest.unshuffledIndex = 0;
                } else if (stateRequest.unshuffledIndex < 0) {
                    // A pending -2 is normalised to -1 (unknown).
                    stateRequest.unshuffledIndex = -1;
                }
                
                // Seeds the queue at the item's unshuffled position and keeps its shuffled index
                // as the other-order entry.
                if (stateRequest.unshuffledIndex>=0 && (stateRequest.currentItem!=null || stateRequest.shuffledIndex>=0)) {
                    info.getQueue().add(stateRequest.currentItem);
                    info.setQueueStartPosition(stateRequest.unshuffledIndex);
                    otherOrder.add(stateRequest.shuffledIndex);
                }
                
            }
        }
        
        // Moves the current position onto the seeded slot only when its index is known.
        final int targetIndex = (stateRequest.shuffled ? stateRequest.shuffledIndex : stateRequest.unshuffledIndex);
        if (targetIndex>=0) {
            info.setCurrentPosition(targetIndex);
        }
        updateCanLoadMore(info);
        
        request();
        
        super.onShuffledChanged(shuffled);
    }
    
    @Override
    public boolean isFetchingUpcomingMediaItems() {
        synchronized (lock) {
            return stateRequest.fetchingUpcomingCount>0;
        }
    }
    
    @Override
    public boolean isFetchingPreviousMediaItems() {
        synchronized (lock) {
            return stateRequest.fetchingPreviousCount>0;
        }
    }
    
    @Override
    public boolean isFetchingCurrentMediaItem() {
        synchronized (lock) {
            return stateRequest.fetchingCurrent;
        }
    }
    
    @Override
    public void fetchUpcomingMediaItems(int count) {
        synchronized (lock) {
            // Demand only grows: fetch(5) followed by fetch(3) keeps 5 and queues no new request.
            if (stateRequest.fetchingUpcomingCount<count) {
                stateRequest.fetchingUpcomingCount = count;
                request();
            }
        }
    }
    
    @Override
    public void fetchPreviousMediaItems(int count) {
        synchronized (lock) {
            if (stateRequest.fetchingPreviousCount<count) {
                stateRequest.fetchingPreviousCount = count;
                request();
            }
        }
    }
    
    @Override
    public void fetchCurrentMediaItem() {
        synchronized (lock) {
            // Requests the current item only when none is known and none is already being fetched.
            if (!stateRequest.fetchingCurrent && getCurrentMediaItem()==null) {
                stateRequest.fetchingCurrent = true;
                request();
            }
        }
    }
    
    @Override
    public MediaItem getCurrentMediaItem() {
        // An item kept in stateRequest by invalidate or a shuffle change wins over the queue
        // contents.
        MediaItem item = stateRequest.currentItem;
        if (item == null) item = super.getCurrentMediaItem();
        return item;
    }
    
    /**
     * <p>Resets the index, shuffled status, and current.
     * 
     * @param unshuffledIndex  the new unshuffled index.
     * @param shuffledIndex  The new shuffled index
     * @param shuffled  The new shuffled status.
     * @param newCurrent  The new current MediaItem.
     */
    @MainThread
    public void invalidate(int unshuffledIndex, int shuffledIndex, boolean shuffled, MediaItem newCurrent) {
        logger.debug("invalidate("+unshuffledIndex+", "+shuffledIndex+", "+shuffled+", "+newCurrent+")");
        // Builds a fresh SequencerInfo and publishes it whole with setSequencerInfo, instead of
        // editing the live one.
        SequencerInfo newSequenceInfo = copySequencerInfo();
        // A maximum of -1 means unknown, so paging stays open until the handler reports a maximum.
        newSequenceInfo.setMaximumPosition(-1);
        newSequenceInfo.setShuffled(shuffled);
        
        final int targetIndex = (shuffled ? shuffledIndex : unshuffledIndex);
        if (targetIndex >= 0) {
            newSequenceInfo.setCurrentPosition(targetIndex);
        }
        newSequenceInfo.setCanLoadPrevious(newSequenceInfo.getCurrentPosition()>0);
        newSequenceInfo.setCanLoadMore(true);
        
        newSequenceInfo.getQueue().clear();
        otherOrder.clear();
        
        if (newCurrent != null) {
            newSequenceInfo.getQueue().add(newCurrent);
            newSequenceInfo.setQueueStartPosition(newSequenceInfo.getCurrentPosition());
            
            // Clamps -2 to -1, so an index that is still pending is stored in otherOrder as
            // unknown.
            int otherIndex = Math.max(-1,shuffled?unshuffledIndex:shuffledIndex);
            otherOrder.add(otherIndex);
        } else {
            newSequenceInfo.setQueueStartPosition(0);
        }
        
        setSequencerInfo(newSequenceInfo);
        
        synchronized (lock) {
            // The raw indexes, -2 included, go into the next snapshot. Earlier fetch demands are
            // dropped, and invalidate makes any in-flight result be abandoned.
            stateRequest.invalidate = true;
            stateRequest.unshuffledIndex = unshuffledIndex;
            stateRequest.shuffledIndex = shuffledIndex;
            stateRequest.shuffled = shuffled;
            stateRequest.currentItem = newCurrent;
            stateRequest.fetchingCurrent = false;
            stateRequest.fetchingPreviousCount = 0;
            stateRequest.fetchingUpcomingCount = 0;
            request();
        }
    }
    
    /**
     * Queues a background pass unless one is already pending. Demand added meanwhile is picked up
     * by the loop or by the result step.
     */
    private void request() {
        synchronized (lock) {
            if (requestPending) {
                return;
            }
            requestPending = true;
            
            requestExecutor.execute(requestRunnable);
        }
    }
    
    @WorkerThread
    protected void suspend() {
        if (ThreadUtils.isOnMainThread()) {
            StrictMode.crashIfStrict("Cannot call suspend() from the main thread!");
            throw new IllegalThreadStateException("Cannot call suspend() from the main thread!");
        }
        
        synchronized (lock) {
            if (activeRequest.suspend) {
                StrictMode.crashIfStrict("Already suspended!");
                return;
            }
            if (Thread.currentThread()==requestThread) {
                StrictMode.crashIfStrict("Cannot call suspend() from within handleRequest()");
                throw new IllegalThreadStateException("Cannot call suspend() from within handleRequest()");
            }
            
            stateRequest.suspend = true;
            request();
            
            // Waits until requestRunnable sets activeRequest.suspend and notifies.
            while (!activeRequest.suspend) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        
        ThreadUtils.callOnMainThread(new Runnable() {
            
            @Override
            public void run() {
                // Snapshots the state for onSuspend the same way a background pass would.
                prepareActiveStateRequest();
                
                sequenceData = requestHandler.onSuspend(activeRequest);
                
                // Already on the main thread, so the SequencerInfo can be set immediately
                synchronized (lock) {
                    SequencerInfo info = processResult();
                    
                    updateCanLoadMore(info);
                    setSequencerInfo(info);
                    if (sequenceData.error != null) {
                        notifyErrorFetchingMediaItems(sequenceData.error);
                    }
                    
                    sequenceData = null;
                }
            }
        });
    }
    
    @CallSuper
    protected void prepareActiveStateRequest() {
        activeRequest.copyFrom(stateRequest);
        if (stateRequest.unshuffledIndex == -2) {
            stateRequest.unshuffledIndex = -1;
        }
        if (stateRequest.shuffledIndex == -2) {
            stateRequest.shuffledIndex = -1;
        }
        stateRequest.fetchingCurrent = false;
        stateRequest.fetchingUpcomingCount = 0;
        stateRequest.fetchingPreviousCount = 0;
        stateRequest.invalidate = false;
    }
    
    /**
     * Clears the suspend demand. If the loop had acknowledged the suspend, it also clears the
     * requestPending left set by the stopped pass, then starts a new pass.
     */
    protected void resume() {
        synchronized (lock) {
            stateRequest.suspend = false;
            if (!activeRequest.suspend) {
                StrictMode.crashIfStrict("Not suspended!");
                return;
            }
            
            activeRequest.suspend = false;
            requestPending = false;
            request();
        }
    }
    
    @Override
    public boolean canFetchPreviousMediaItems() {
        return (info.getCurrentPosition()>0 && info.canLoadPrevious());
    }
    
    /**
     * Recomputes both paging flags from the queue. More can load when the maximum is unknown, when
     * the queue ends below it, when the current position is before the queue start, or when the
     * queue holds a null slot at or after the current position. Example: start 5 and current 7
     * scan the list from offset 2.
     */
    private void updateCanLoadMore(SequencerInfo info) {
        final int currentIndex = info.getCurrentPosition();
        final int maxIndex = info.getMaximumPosition();
        final int startIndex = info.getQueueStartPosition();
        List<MediaItem> items = info.getQueue();
        
        boolean canLoadMore = (maxIndex<0 || getQueueEnd()<maxIndex);
        if (!canLoadMore && currentIndex>=0) {
            
            if (currentIndex>=startIndex) {
                int size = items.size();
                for (int a=currentIndex-startIndex; a<size; a++) {
                    if (items.get(a) == null) {
                        canLoadMore = true;
                        break;
                    }
                }
            } else {
                canLoadMore = true;
            }
            
        }
        info.setCanLoadMore(canLoadMore);
        
        boolean canLoadPrevious = (startIndex>0 || items.isEmpty() || currentIndex>getQueueEnd());
        // This scan is reached only when the start is not above zero and the queue is not empty.
        // Any null slot below the current position then means earlier items can still load.
        if (!canLoadPrevious) {
            int i = currentIndex;
            while ((--i) >= 0) {
                if (items.get(i) == null) {
                    canLoadPrevious = true;
                    break;
                }
            }
        }
        info.setCanLoadPrevious(canLoadPrevious);
    }
    
    @CallSuper
    @MainThread
    protected SequencerInfo processResult() {
        if (StrictMode.isStrictMode()) sequenceData.validate();
        
        SequencerInfo newInfo = copySequencerInfo();
        
        List<MediaItem> items = newInfo.getQueue();
        items.clear();
        items.addAll(sequenceData.items);
        
        otherOrder.clear();
        otherOrder.addAll(sequenceData.otherOrder);
        
        final int previousRequestedIndex = (stateRequest.shuffled ? stateRequest.shuffledIndex : stateRequest.unshuffledIndex);
        final int pendingRequestIndex = (activeRequest.shuffled ? activeRequest.shuffledIndex : activeRequest.unshuffledIndex);
        final int newActiveIndex = (sequenceData.shuffled ? sequenceData.shuffledIndex : sequenceData.unshuffledIndex);
        
        newInfo.setQueueStartPosition(sequenceData.startIndex);
        newInfo.setMaximumPosition(sequenceData.maxItems);
        
        newInfo.setShuffled(sequenceData.shuffled);
        newInfo.setMediaCollectionInfo(sequenceData.mediaCollectionInfo);
        
        // True when the user moved to a position that neither the snapshot nor the result covers.
        boolean hasDifferentIndex = (stateRequest.shuffledIndex>=0 && stateRequest.shuffledIndex!=activeRequest.shuffledIndex && stateRequest.shuffledIndex!=sequenceData.shuffledIndex);
        hasDifferentIndex |= (stateRequest.unshuffledIndex>=0 && stateRequest.unshuffledIndex!=activeRequest.unshuffledIndex && stateRequest.unshuffledIndex!=sequenceData.unshuffledIndex);
        if (hasDifferentIndex) {
            
            // Keeps the returned queue but not its position. The in-flight demands that
            // prepareActiveStateRequest cleared are restored, so the next pass asks for them
            // again.
            stateRequest.fetchingCurrent |= activeRequest.fetchingCurrent;
            if (stateRequest.fetchingUpcomingCount<activeRequest.fetchingUpcomingCount) {
                stateRequest.fetchingUpcomingCount = activeRequest.fetchingUpcomingCount;
            }
            if (stateRequest.fetchingPreviousCount<activeRequest.fetchingPreviousCount) {
                stateRequest.fetchingPreviousCount = activeRequest.fetchingPreviousCount;
            }
            
        } else {
            
            if (newActiveIndex >= 0) {
                newInfo.setCurrentPosition(newActiveIndex);
            }
            
            stateRequest.shuffledIndex = sequenceData.shuffledIndex;
            stateRequest.unshuffledIndex = sequenceData.unshuffledIndex;
            
            // Adopts the handler's view of the current-item fetch only when either side was
            // fetching it.
            if (sequenceData.fetchingCurrent || activeRequest.fetchingCurrent) {
                stateRequest.fetchingCurrent = sequenceData.fetchingCurrent;
            }
            
            // Remaining demand is what was added beyond the snapshot plus what the handler reports
            // still outstanding. Example: snapshot 10, state raised to 15 during the call, handler
            // reports 4, giving 5 + min(10, 4) = 9.
            int diffCount = Math.max(0, stateRequest.fetchingUpcomingCount - activeRequest.fetchingUpcomingCount);
            int fetchCount = Math.min(activeRequest.fetchingUpcomingCount, sequenceData.fetchingUpcomingCount);
            stateRequest.fetchingUpcomingCount = diffCount + fetchCount;
            
            diffCount = Math.max(0, stateRequest.fetchingPreviousCount - activeRequest.fetchingPreviousCount);
            fetchCount = Math.min(activeRequest.fetchingPreviousCount, sequenceData.fetchingPreviousCount);
            stateRequest.fetchingPreviousCount = diffCount + fetchCount;
            
        }
        
        return newInfo;
    }
    
}
