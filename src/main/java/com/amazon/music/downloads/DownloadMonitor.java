package com.amazon.music.downloads;

import com.amazon.music.downloads.RequestItem.RequestType;
import com.amazon.music.downloads.notification.NotificationProvider;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The DownloadMonitor is responsible to listen for download events and responds accordingly.
 */
public class DownloadMonitor implements DownloadEventListener {
    private static final String TAG = DownloadMonitor.class.getSimpleName();
    /**
     * Keys are request ids. Every callback ignores ids that are not in this map.
     */
    private final Map<String, ModifiableItem> mItemMap;
    private int mTotalCount;
    private NotificationProvider mListener;
    /* Indicates how many items are paused by policy */
    private int pauseByPolicyCount = 0;
    private ModifiableItemProvider mModifiableItemProvider;
    private ModifiableGroupProvider mModifiableGroupProvider;
    private Logger mLog = LoggerFactory.getLogger(TAG);
    private Downloader mDownloader;

    /**
     * Constructor.
     *
     * @param modifiableItemMap        map of items
     * @param notificationProvider     notification listener that will forward events onto consumer
     * @param modifiableItemProvider   provides access to an item
     * @param modifiableGroupProvider  provides access to a group
     * @param downloader downloader.
     */
    public DownloadMonitor(final Map<String, ModifiableItem> modifiableItemMap,
                           final NotificationProvider notificationProvider,
                           final ModifiableItemProvider modifiableItemProvider,
                           final ModifiableGroupProvider modifiableGroupProvider,
                           final Downloader downloader) {
        mItemMap = modifiableItemMap;
        // The count is taken once, so items added to the map later are not counted. Each finished
        // item lowers it by one through computeAndNotify.
        mTotalCount = mItemMap.size();
        mDownloader = downloader;
        // The listener is registered here and unregistered in computeAndNotify once the count
        // reaches zero.
        mDownloader.registerDownloadEventListener(this);
        mListener = notificationProvider;
        mModifiableGroupProvider = modifiableGroupProvider;
        mModifiableItemProvider = modifiableItemProvider;
    }

    @Override
    public void onAdded(final String requestId) {
    }

    @Override
    public void onDownloaded(final String requestId, final String destPath) {
        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }

        // The final path and state are set before the listener is told, so it sees the completed
        // item.
        item.updateDestinationUriFileName(destPath);
        item.setDownloadState(DownloadState.DOWNLOADED);

        final RequestItem requestItem = new RequestItem(requestId,
                RequestType.ITEM, item.isBackground());
        mListener.onDownloaded(requestItem);

        computeAndNotify();
    }

    /**
     * Checks to see if it is ok to wake up the threads waiting for the downloads.
     *
     * @return false if there are still requests waiting.
     */
    public boolean shouldWakeUp() {
        // This uses <= so that a count that has gone below zero still reports true.
        return (mTotalCount <= 0);
    }


    private void computeAndNotify() {
        // Decrement, notify and unregister all hold this object's lock. notify() requires owning
        // the monitor, or it throws IllegalMonitorStateException.
        synchronized (this) {
            mTotalCount--;

            // when there are no more items, the
            // waiting threads will be notified
            mLog.debug(" total count " + mTotalCount);
            if (shouldWakeUp()) {
                // This wakes only one thread waiting on this object.
                this.notify();
            }

            // stop listening once every item has finished
            if (0 == mTotalCount) {
                mLog.debug("Unregistering listener because computeAndNotify finds total count == 0.");
                mDownloader.unregisterDownloadEventListener(this);
            }
        }
    }


    @Override
    public void onProgress(final String requestId, final float percentage) {
        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }

        float downloadedPercentage = percentage;
        // Progress is stored and reported only while downloading, so events for paused or queued
        // items are dropped. Group progress is still recomputed below.
        if (item.getDownloadState() == DownloadState.DOWNLOADING) {
            item.setPercentageDownloaded(downloadedPercentage);
            mListener.onProgressUpdated(new RequestItem(requestId,
                            RequestType.ITEM, item.isBackground()),
                downloadedPercentage);
        }

        updateGroupProgress(item.getGroupRequestId());
    }

    @Override
    public void onError(final String requestId, final ErrorReason error) {
        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }

        mLog.info("Error downloading item with id {}, reason: {}",
                requestId, error);

        // Ineligible content is reported as a cancellation rather than an error.
        if (error == ErrorReason.CONTENT_NOT_ELIGIBLE) {
            item.setDownloadState(DownloadState.CANCELED);
            item.setErrorReason(ErrorReason.CONTENT_NOT_ELIGIBLE);
            onCanceled(requestId);
            return;
        } else {
            // The item changes only if it is downloading or queued. In any other state it keeps
            // its state and nothing is sent.
            markError(requestId, item, error);
        }

        computeAndNotify();
    }

    @Override
    public void onPaused(final String requestId) {

        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }
        final ModifiableGroup group =
                mModifiableGroupProvider.getGroup(item.getGroupRequestId());
        // The group may be null. The id is kept separately so the group notification below can use
        // it.
        final String groupRequestId = item.getGroupRequestId();

        //
        // 1. When group is trying to paused and it already in the PAUSING state, i.e,
        //    user sends a pause request
        // 2. individual item is in pausing state, i.e,
        //    user sends request to pause the item
        // Besides these 2 cases, (including the case of DownloadState.PAUSED_POLICY,
        // since the state is unlikely to change), it will be set to PAUSED_POLICY state.
        if (group != null && group.getDownloadState() == DownloadState.PAUSING) {
            item.setDownloadState(DownloadState.PAUSED_USER);
        } else if (item.getDownloadState() == DownloadState.PAUSING) {
            item.setDownloadState(DownloadState.PAUSED_USER);
        } else {
            item.setDownloadState(DownloadState.PAUSED_POLICY);
        }

        mListener.onPaused(new RequestItem(requestId,
                        RequestType.ITEM, item.isBackground()),
                        item.getDownloadState());

        if (item.getDownloadState() == DownloadState.PAUSED_USER) {
            // A user-paused item counts as finished for the total count.
            computeAndNotify();
        }

        // When all items are paused by policy, then the group is also in the paused by policy state.
        if (mTotalCount > 0 && item.getDownloadState() == DownloadState.PAUSED_POLICY) {
            // Policy pauses are counted only while items remain outstanding.
            pauseByPolicyCount++;
        }
        // The group is paused by policy only when every outstanding item is. For example, with 3
        // left, the third policy pause makes 3 == 3.
        if (mTotalCount > 0 && pauseByPolicyCount == mTotalCount && null != group) {
            group.setDownloadState(DownloadState.PAUSED_POLICY);
            mListener.onPaused(new RequestItem(groupRequestId,
                            RequestType.GROUP, group.isBackground()), group.getDownloadState());
        }

    }

    @Override
    public void onCanceled(final String requestId) {
        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }
        item.setDownloadState(DownloadState.CANCELED);
        mListener.onCanceled(new RequestItem(requestId,
                RequestType.ITEM, item.isBackground()));

        // A count of 1 means this is the last outstanding item, since the decrement happens later.
        // The group is closed only if it was already canceling.
        if (mTotalCount == 1) {
            final ModifiableGroup group =
                    mModifiableGroupProvider.getGroup(item.getGroupRequestId());

            if (group != null && group.getDownloadState() == DownloadState.CANCELING) {
                group.setDownloadState(DownloadState.CANCELED);
                mListener.onCanceled(new RequestItem(item.getGroupRequestId(),
                        RequestType.GROUP, group.isBackground()));
            }
        }
        computeAndNotify();
    }

    @Override
    public void onResumed(final String requestId) {
        final ModifiableItem item = mItemMap.get(requestId);
        if (item == null) {
            return;
        }

        final ModifiableGroup group = mModifiableGroupProvider.getGroup(item.getGroupRequestId());
        final String groupRequestId = item.getGroupRequestId();
        item.setDownloadState(DownloadState.DOWNLOADING);

        mListener.onDownloadStarted(new RequestItem(requestId,
                        RequestType.ITEM, item.isBackground()));

        // Once no item remains paused by policy, the group resumes downloading.
        if (null != group && group.getDownloadState() == DownloadState.PAUSED_POLICY) {
            // The counter drops only while the group is paused by policy. Resumes in other group
            // states leave it unchanged.
            pauseByPolicyCount--;
        }
        // The group goes back to downloading only once no policy-paused items remain.
        if (pauseByPolicyCount == 0 && null != group
                && group.getDownloadState() == DownloadState.PAUSED_POLICY) {
            group.setDownloadState(DownloadState.DOWNLOADING);
            mListener.onDownloadStarted(new RequestItem(groupRequestId,
                            RequestType.GROUP, group.isBackground()));

        }
    }

    /**
     * Updates the group progress for the specified group.
     *
     * @param groupRequestId The group to update.
     */
    public void updateGroupProgress(final String groupRequestId) {

        final ModifiableGroup modifiableGroup =
                mModifiableGroupProvider.getGroup(groupRequestId);

        if (modifiableGroup == null) {
            return;
        }

        // The old value is kept so an unchanged percentage sends no notification.
        final float oldPercentageDownloaded = modifiableGroup.getPercentageDownloaded();

        final float percentageDownloaded =
                GroupDownloadProgressCalculator
                        .calculate(modifiableGroup.getItemMap().values());

        // This is an exact float comparison, so any change at all triggers a notification.
        if (percentageDownloaded != oldPercentageDownloaded) {
            modifiableGroup.setPercentageDownloaded(percentageDownloaded);
            mListener.onProgressUpdated(
                    new RequestItem(groupRequestId, RequestType.GROUP,
                            modifiableGroup.isBackground()), percentageDownloaded);
        }

    }

    /**
     * Marks an item with the given error message if item is in Downloading or Queued state.
     *
     * @param requestId The id of the request to update.
     * @param item  the object to set an error state on.
     * @param error The error reason.
     * @return true if successfully marked as error. Else false.
     */
    public boolean markError(final String requestId,
                             final ModifiableItem item,
                             final ErrorReason error) {

        // An item already in error counts as success, and no second notification is sent.
        if (item.getDownloadState() == DownloadState.ERROR) {
            return true;
        }

        // Items in any other state, such as paused, canceled or downloaded, are left unchanged and
        // the method returns false.
        if (item.getDownloadState() != DownloadState.DOWNLOADING
                && item.getDownloadState() != DownloadState.QUEUED) {
            return false;
        }

        item.setDownloadState(DownloadState.ERROR);
        item.setErrorReason(error);
        mListener.onError(new RequestItem(requestId,
                        RequestType.ITEM, item.isBackground()), error);

        return true;
    }

}
