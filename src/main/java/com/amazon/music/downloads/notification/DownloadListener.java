package com.amazon.music.downloads.notification;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Listener class to be registered for notification callbacks. This class implements
 * the {@link com.amazon.music.downloads.notification.DownloadCallbacks} interface, and
 * exposes a simpler interface that requires "requestIds" of interest.
 * <p>
 * This class is registered via {@link NotificationProvider#registerDownloadListener(DownloadListener)}.
 * To unregister this listener again, use the unregister method on the NotificationProvider.
 * </p>
 * 
 * Notification callbacks will not be fired on an expected thread, so clients should be careful to limit
 * their work in all callback methods.
 */
public abstract class DownloadListener implements DownloadCallbacks {
    // specifies whether or not this Downloader listener should listen for all groups and items, or not.
    private boolean mShouldNotifyAll;
    /**
     * Null only when constructed with shouldNotifyAll true; in that mode every method returns
     * before touching the set.
     */
    private Set<String> mRequestIds;
    
    /**
     * Designed to listen for updates on the requestIds passed into the constructor of this class.
     * 
     * @param requestIds collection of string requestIds to listen for changes on
     */
    public DownloadListener(Collection<String> requestIds) {
        // A null collection fails fast here. An empty collection is accepted and matches nothing
        // until ids are added.
        if (requestIds == null) {
            throw new NullPointerException("Must provide a non null collection of request ids");
        }
        // Copied, so later changes to the caller's collection have no effect and duplicate ids
        // collapse. The set is synchronized because the notification thread reads it while clients
        // add or remove ids from their own threads. This constructor leaves mShouldNotifyAll
        // false.
        mRequestIds = Collections.synchronizedSet(new HashSet<String>(requestIds));
    }
    
    /**
     * Designed to listen for updates on ALL Requests, or NONE
     * 
     * @param shouldNotifyAll boolean true if you want to listen to updates on all downloads,
     * or false if you want to listen for your own downloads so at to not waste resources
     */
    public DownloadListener(boolean shouldNotifyAll) {
        mShouldNotifyAll = shouldNotifyAll;
        // With false the listener hears nothing until addRequestId is called.
        if (!shouldNotifyAll) {
            // request ids can be added later via addRequestId
            mRequestIds = Collections.synchronizedSet(new HashSet<String>());
        }
    }

    /**
     * Determines whether or not this registered DownloadListener cares 
     * about a requestId 
     * 
     * @param requestId requestId to check for interest
     * @return true if this DownloadListener cares about the requestId, false otherwise
     */
    public final boolean hasRequestId(String requestId) {
        // A notify-all listener accepts every id, including null.
        if (mShouldNotifyAll) {
            return true;
        }

        // The check and the callback are separate steps, so an id removed in between can still
        // deliver that one update.
        return mRequestIds != null && mRequestIds.contains(requestId);
    }

    /**
     * Adds a requestId to an existing DownloadListener if present
     * 
     * @param requestId requestId to add
     */
    public final void addRequestId(String requestId) {
        // In notify-all mode the set is null and every id already matches, so adding is skipped.
        if (mShouldNotifyAll) {
            return;
        }
        mRequestIds.add(requestId);
    }

    /**
     * Removes a requestId to an existing DownloadListener if present
     * 
     * @param requestId requestId to remove
     */
    public final void removeRequestId(String requestId) {
        if (mShouldNotifyAll) {
            return;
        }
        // Removing an id that was never added does nothing.
        mRequestIds.remove(requestId);
    }
    
    /**
     * Callback providing update on Group status.
     * 
     * @param requestId requestId associated with status update
     * @param group object describing the {@link com.amazon.music.downloads.Group} item
     *              associated with the requestId
     * @param downloadState current {@link DownloadState} of the group.
     */
    public abstract void onStatusUpdate(final DownloadState downloadState,
            final String requestId, final Group group);

    /**
     * Callback providing update on Item status.
     * 
     * @param requestId requestId associated with status update
     * @param item object describing the {@link com.amazon.music.downloads.Item} item
     *              associated with the requestId
     * @param downloadState current {@link DownloadState} of the item.
     */
    public abstract void onStatusUpdate(final DownloadState downloadState, 
            final String requestId, final Item item);

    /**
     * Callback providing update on progress of a group.
     * 
     * @param requestId requestId associated with progress update
     * @param group object describing the {@link com.amazon.music.downloads.Group} item
     *              associated with the requestId
     * @param progress float representing the progress of this request 
     */
    public abstract void onProgressUpdate(final String requestId, final Group group, final float progress);

    /**
     * Callback providing update on progress of a item.
     * 
     * @param requestId requestId associated with progress update
     * @param item object describing the {@link com.amazon.music.downloads.Item} item
     *              associated with the requestId
     * @param progress float representing the progress of this request 
     */
    public abstract void onProgressUpdate(final String requestId, final Item item, final float progress);
}
