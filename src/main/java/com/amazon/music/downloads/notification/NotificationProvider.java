package com.amazon.music.downloads.notification;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.GroupProvider;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.ItemProvider;
import com.amazon.music.downloads.RequestItem;

/**
 * This class is an interface to a set of methods that are called for download updates.
 * It collects info from other components, and broadcasts it out to be heard and actionable.  
 */
public class NotificationProvider {

    // Message thread used for enqueueing notifications
    final private MessageThread mMessageThread;
    
    // gets the group object corresponding to a given id
    private final GroupProvider mGroupProvider;
    
    // gets the item object corresponding to a given id
    private final ItemProvider mItemProvider;
    
    /**
     * Creates a provider that looks up groups and items through the given providers.
     */
    public NotificationProvider(GroupProvider groupProvider, ItemProvider itemProvider) {
        // Each provider owns its own notification thread and listener list, so listeners hear only
        // updates passed through this instance.
        mMessageThread = new MessageThread();
        // Neither provider is checked here. A null provider fails only when a request of its type
        // arrives.
        mGroupProvider = groupProvider;
        mItemProvider = itemProvider;
    }
    
    /**
     * Registers a listener to hear notifications on change
     * 
     * @param listener the listener for the change information to be set to
     */
    public void registerDownloadListener(DownloadListener listener) {
        mMessageThread.registerDownloadListener(listener);
    }
    
    /**
     * Unregisters a set of callbacks.
     * 
     * @param listener the listener to be removed
     */
    public void unregisterDownloadListener(DownloadListener listener) {
        mMessageThread.unregisterDownloadListener(listener);
    }

    /**
     * Catches download requests when completed queued and sends enqueued state notification
     *      to registered listeners
     * 
     * @param completedItem the RequestItem completed in the queued state 
     */
    public void onQueued(RequestItem completedItem) {
        // A null request is ignored without notifying anyone.
        if (completedItem == null) {
            return;
        }
        String requestId = completedItem.getRequestId();
        // Switching on a null request type throws NullPointerException. Types other than GROUP and
        // ITEM send nothing.
        switch (completedItem.getRequestType()) {
            case GROUP:
                // The lookup runs on the caller's thread; only delivery is handed to the
                // notification thread. An id the provider cannot resolve is dropped silently, so
                // listeners never receive a null group or item.
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    // Listeners filter on requestId alone, so a group and an item with the same id
                    // reach the same listeners.
                    mMessageThread.onStatusUpdate(DownloadState.QUEUED, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.QUEUED, requestId, item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches download requests paused by the user and sends the paused due to user state notification
     *      to registered listeners
     *  
     * @param pausedItem the RequestItem completed in the paused due to user state
     */
    public void onPausedByUser(RequestItem pausedItem) {
        // Reached directly or through onPaused with PAUSED_USER.
        if (pausedItem == null) {
            return;
        }
        String requestId = pausedItem.getRequestId();
        switch (pausedItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_USER, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_USER, requestId, item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches paused download requests due to policy and
     *      sends the paused due to policy state notification
     *      to registered listeners
     * 
     * @param pausedItem the RequestItem paused due to policy
     */
    public void onPausedDueToPolicy(RequestItem pausedItem) {
        // Reached directly or through onPaused with PAUSED_POLICY.
        if (pausedItem == null) {
            return;
        }
        String requestId = pausedItem.getRequestId();
        switch (pausedItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_POLICY, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_POLICY, requestId, item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Catches download items paused due to priority and sends the
     *      paused due to priority state notification to registered
     *      listeners
     * 
     * @param pausedItem the RequestItem paused due to priority 
     */
    public void onPausedDueToPriority(RequestItem pausedItem) {
        // Reached directly or through onPaused with PAUSED_PRIORITY.
        if (pausedItem == null) {
            return;
        }
        String requestId = pausedItem.getRequestId();
        switch (pausedItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_PRIORITY, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.PAUSED_PRIORITY, requestId, item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches canceled download requests and sends the cancelled state notification
     *      to registered listeners
     * 
     * @param canceledItem the RequestItem completed in the cancelled state 
     */
    public void onCanceled(RequestItem canceledItem) {
        // Each status method below has the same shape as onQueued: ignore null, look up by request
        // type, and skip unresolved ids. Only the DownloadState sent differs.
        if (canceledItem == null) {
            return;
        }
        String requestId = canceledItem.getRequestId();
        switch (canceledItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.CANCELED, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.CANCELED, requestId, item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches download requests that have started and sends the
     *      downloading state notification to registered listeners
     * 
     * @param startedItem the RequestItem that started downloading 
     */
    public void onDownloadStarted(RequestItem startedItem) {
        if (startedItem == null) {
            return;
        }
        String requestId = startedItem.getRequestId();
        switch (startedItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.DOWNLOADING, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.DOWNLOADING, requestId, item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Catches download requests that have updated in progress and sends the
     *      update progress notification to registered listeners
     * 
     * @param progressItem the RequestItem with update downloaded amount
     * @param percentageDownloaded the float representing the total of the download that is completed
     */
    public void onProgressUpdated(RequestItem progressItem, float percentageDownloaded) {
        // The percentage is forwarded unchanged. No range is enforced, so listeners get whatever
        // scale the caller uses.
        if (progressItem == null) {
            return;
        }
        String requestId = progressItem.getRequestId();
        switch (progressItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onProgressUpdate(requestId, group, percentageDownloaded);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onProgressUpdate(requestId, item, percentageDownloaded);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches download requests that have finished and sends the
     *      downloaded state notification to registered listeners
     * 
     * @param finishedItem the RequestItem completed in a downloaded state
     */
    public void onDownloaded(RequestItem finishedItem) {
        if (finishedItem == null) {
            return;
        }
        String requestId = finishedItem.getRequestId();
        switch (finishedItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.DOWNLOADED, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.DOWNLOADED, requestId, item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Catches download requests that throw an error and sends the
     *      error state notification to registered listeners
     * 
     * @param errorItem the RequestItem completed in an error state 
     */
    public void onError(RequestItem errorItem, ErrorReason reason) {
        // Both the request and the reason must be non-null, or nothing is sent.
        if (errorItem == null || reason == null) {
            return;
        }
        
        String requestId = errorItem.getRequestId();
        switch (errorItem.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null) {
                    mMessageThread.onStatusUpdate(DownloadState.ERROR, requestId, group);
                }
                break;
            case ITEM:
                Item item = mItemProvider.getItem(requestId);
                if (item != null) {
                    mMessageThread.onStatusUpdate(DownloadState.ERROR, requestId, item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loops back our onPaused depending on state
     * 
     * @param requestItem the request that is paused
     * @param downloadState the downloadState that we are in 
     */
    public void onPaused(RequestItem requestItem, DownloadState downloadState) {
        // Only the request is null-checked. A null downloadState makes the switch below throw
        // NullPointerException.
        if (requestItem == null) {
            return;
        }
        
        // Only the three paused states are forwarded, and any other state is ignored. Each
        // delegate repeats the null check and the type-based lookup.
        switch(downloadState) {
            case PAUSED_USER:
                onPausedByUser(requestItem);
                break;
            case PAUSED_PRIORITY:
                onPausedDueToPriority(requestItem);
                break;
            case PAUSED_POLICY:
                onPausedDueToPolicy(requestItem);
                break;
            default:
                break;
        }
    }
}
