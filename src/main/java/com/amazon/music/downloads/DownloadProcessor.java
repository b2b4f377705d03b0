/*
 * Routes group and item download requests to one downloader shared by all instances, and keeps
 * group and item states in step with what happens to them. download() looks the request up in the
 * group or item provider. process() then repeatedly takes up to ten items that still need work.
 * Each is handed to the downloader by resuming an entry it already holds, or by starting a new
 * download reached through the item's luid (owned items) or asin. The loop blocks on a
 * DownloadMonitor until it wakes. A paused or failed item, or a canceled group, ends the loop
 * between batches; for groups, updateGroupStatus then folds the item states into the group state.
 */
package com.amazon.music.downloads;

import android.util.Log;

import com.amazon.music.downloads.notification.NotificationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands download requests to the {@link Downloader} and tracks the state of groups and items.
 */
public class DownloadProcessor implements ModifiableGroupProvider, ModifiableItemProvider {
    private static final String TAG = "DownloadProcessor";
    private Logger mLog = LoggerFactory.getLogger( TAG );

    /**
     * Shared by every instance; replaced only inside createDownloader, when it is still null or
     * resetDownloader has set the flag.
     */
    private static Downloader sDownloader;
    /**
     * Set by resetDownloader and cleared as soon as a new downloader has been built.
     */
    private static boolean shouldResetDownloader;

    private final ModifiableGroupProvider mGroupProvider;
    private final ModifiableItemProvider mItemProvider;
    /**
     * Receives started, paused, error and downloaded events for groups and items, and is also
     * handed to every DownloadMonitor.
     */
    private final NotificationProvider mListener;
    private final DownloadableItemConverter mDownloadableItemConverter;

    public DownloadProcessor(
            DMMDownloadCoordinator coordinator,
            ModifiableGroupProvider dataSource,
            ModifiableItemProvider itemSource,
            NotificationProvider listener,
            DownloadableItemConverter converter) {

        // Touches only the coordinator and the static downloader fields, so it does not rely on
        // the instance fields assigned below.
        createDownloader(coordinator);

        mGroupProvider = dataSource;
        mItemProvider = itemSource;
        mListener = listener;
        mDownloadableItemConverter = converter;
    }

    /**
     * Returns the {@link Group} represented by the provider associated with the specified requestId
     */
    @Override
    public ModifiableGroup getGroup( String requestId) {
        return mGroupProvider.getGroup( requestId );
    }

    /**
     * Returns the {@link Item} represented by the provider associated with the specified token
     */
    @Override
    public ModifiableItem getItem(String token) {
        return mItemProvider.getItem(token);
    }

    /**
     * Downloads the specified request.
     */
    public void download(RequestItem requestItem) {
        String requestId = requestItem.getRequestId();

        // A request type not matched by either case is ignored.
        switch ( requestItem.getRequestType() ) {
            case GROUP:
                processGroup( requestId );
                break;
            case ITEM:
                processItem(requestId);
                break;
        }
    }

    /**
     * Returns the stored reason only when the group or item is already in ERROR with one of the
     * two instant-fail reasons; otherwise it returns null, which includes an unknown id. Example:
     * an item in ERROR with DISK_OUT_OF_SPACE yields that reason, while one in ERROR for any other
     * reason yields null.
     */
    public ErrorReason hasInstantFailReason(RequestItem item) {
        String requestId = item.getRequestId();
        ErrorReason instantFailReason = null;

        switch (item.getRequestType()) {
            case GROUP:
                Group group = mGroupProvider.getGroup(requestId);
                if (group != null
                        && group.mDownloadState == DownloadState.ERROR
                        && isInstantFailReason(group.mErrorReason)) {
                    instantFailReason = group.getErrorReason();
                }
                break;

            case ITEM:
                Item downloadable = mItemProvider.getItem(requestId);
                if (downloadable != null
                        && downloadable.mDownloadState == DownloadState.ERROR
                        && isInstantFailReason(downloadable.mErrorReason)) {
                    instantFailReason = downloadable.getErrorReason();
                }
                break;
        }

        return instantFailReason;
    }

    // Sets the download state to error and indicate a reason for failure.
    public void markAsInstantError(RequestItem requestItem, ErrorReason errorReason) {
        String requestId = requestItem.getRequestId();

        switch (requestItem.getRequestType()) {

            case GROUP: {
                ModifiableGroup group = mGroupProvider.getGroup(requestId);

                // A group already DOWNLOADED is left untouched. Otherwise each item not yet
                // DOWNLOADED is marked and reported as its own ITEM request, with that item's
                // background flag, before the group is marked and reported. Listeners therefore
                // see the item errors first.
                if (group != null && group.getDownloadState() != DownloadState.DOWNLOADED) {
                    for (Map.Entry<String, ModifiableItem> entry : group.getItemMap().entrySet()) {
                        if (entry.getValue().getDownloadState() != DownloadState.DOWNLOADED) {
                            entry.getValue().setDownloadState(DownloadState.ERROR);
                            entry.getValue().setErrorReason(errorReason);
                            mListener.onError(new RequestItem(
                                            entry.getKey(),
                                            RequestItem.RequestType.ITEM,
                                            entry.getValue().isBackground()),
                                    errorReason
                            );
                        }
                    }
                    group.setDownloadState(DownloadState.ERROR);
                    group.setErrorReason(errorReason);
                    mListener.onError(requestItem, errorReason);
                }
            }
            break;

            case ITEM: {
                ModifiableItem item = mItemProvider.getItem(requestId);
                // An item that finished downloading keeps its DOWNLOADED state even when an
                // instant error is reported for it.
                if (item != null && item.getDownloadState() != DownloadState.DOWNLOADED) {
                    item.setDownloadState(DownloadState.ERROR);
                    item.setErrorReason(errorReason);
                    mListener.onError(requestItem, errorReason);
                }
            }
            break;

        }
    }

    /**
     * Only these two reasons count as instant failures; any other reason, including null, gives
     * false.
     */
    private boolean isInstantFailReason(ErrorReason errorReason) {
        return errorReason == ErrorReason.DISK_OUT_OF_SPACE
                || errorReason == ErrorReason.NO_DISK_ACCESS_PERMISSION;
    }

    /**
     * Pauses the specified request.
     */
    public void pause(RequestItem requestItem) {
        String requestId = requestItem.getRequestId();

        switch ( requestItem.getRequestType() ) {
            case GROUP:
                ModifiableGroup group = mGroupProvider.getGroup( requestId );
                if (group == null) {
                    mLog.error("pause() found null group for requestId = " + requestId);
                    return;
                }
                // The group is paused through its item keys only; the group's own state is not
                // changed here.
                Set<String> keys = group.getItemMap().keySet();
                sDownloader.pause(keys);
                break;
            case ITEM:
                // The request id is used directly as the downloader key, the same key process()
                // passes to download() and resume().
                sDownloader.pause(requestId);
                break;
        }
    }

    /**
     * Cancels the specified request.
     */
    public void cancel( RequestItem requestItem ) {
        String requestId = requestItem.getRequestId();

        switch ( requestItem.getRequestType() ) {
            case GROUP:
                ModifiableGroup group = mGroupProvider.getGroup( requestId );
                if (group == null) {
                    mLog.error("cancel() found null group for requestId = " + requestId);
                    return;
                }
                Set<String> keys = group.getItemMap().keySet();
                // Cancels by item key, as pause does, and leaves the group state as it is.
                sDownloader.cancel(keys);
                break;
            case ITEM:
                sDownloader.cancel(requestId);
                break;
        }
    }

    private void createDownloader(DMMDownloadCoordinator coordinator) {
        // Download using DMM
        synchronized (DownloadProcessor.class) {
            // Example: after resetDownloader, the next constructor builds a new DMMDownloader from
            // its own coordinator and clears the flag. Constructors after that reuse the same
            // downloader and do not use their coordinator.
            if (sDownloader == null || shouldResetDownloader) {
                sDownloader = new DMMDownloader(coordinator);
                shouldResetDownloader = false;
            }
        }
    }

    /**
     * Flags the shared downloader to be recreated when the next processor is constructed.
     */
    static synchronized void resetDownloader() {
        // Processors already built keep calling the current downloader; only the next constructor
        // replaces it.
        shouldResetDownloader = true;
    }

    /**
     * Downloads the items of the specified group and then updates the group status.
     */
    private void processGroup(String groupId) {
        ModifiableGroup group = mGroupProvider.getGroup(groupId);

        if (group == null) {
            return;
        }

        // Only download groups that are queued, downloading, or paused by user or policy.
        if (!canDownloadGroup(group.getDownloadState())) {
            return;
        }

        // The state and the started event come before any item is handled, so a group that was
        // PAUSED_USER or PAUSED_POLICY resumes as DOWNLOADING.
        group.setDownloadState(DownloadState.DOWNLOADING);
        mListener.onDownloadStarted(new RequestItem( groupId, RequestItem.RequestType.GROUP, group.isBackground()));

        Map<String, ModifiableItem> itemMap = group.getItemMap();
        if (itemMap != null && !itemMap.isEmpty()) {
            // process and updateGroupStatus walk a read-only copy of the entries taken here, so
            // the set of items is fixed for this run. The item objects themselves are shared, so
            // state changes made on them are still seen.
            Map<String, ModifiableItem> mutableItemMap = new LinkedHashMap<>(group.getItemMap());
            Map<String, ModifiableItem> returnItems = Collections.unmodifiableMap(mutableItemMap);

            process(returnItems, groupId);
            // Runs only after process returns, whether every batch ended, a pause or cancel
            // stopped it, or an instant error was raised.
            updateGroupStatus(returnItems, groupId);
        }
        else {
            mLog.error("Group download request is empty");
        }
    }

    /**
     * Downloads the specified item.
     */
    private void processItem(String itemId) {
        ModifiableItem modifiableItem = mItemProvider.getItem(itemId);

        if (modifiableItem == null) {
            mLog.info("Item download request no longer exist");
            return;
        }

        // A single item goes through the same batch loop, with a null group id.
        Map<String, ModifiableItem> item = Collections.singletonMap(itemId, modifiableItem);
        process(item, null);
    }

    /**
     * Decides before each batch whether to stop. It stops when the group is canceling or canceled,
     * or no longer exists for a non-null id, or when any item of the previous batch is paused or
     * in error. On the first pass the key set is empty, so only the group checks apply.
     */
    private boolean shouldSkipCurrentCollectionDownload(Set<String> currentDownloadItemKeys,
                                                        Map<String, ModifiableItem> itemMap,
                                                        String groupId) {
        // Skip the current collection of downloads if the group is being canceled or was canceled
        if (mGroupProvider.getGroup(groupId) != null
                && (mGroupProvider.getGroup(groupId).getDownloadState() == DownloadState.CANCELING
                || mGroupProvider.getGroup(groupId).getDownloadState() == DownloadState.CANCELED)) {
            return true;
        }
        // skip if groupId is not null and group doesn't exist
        if (groupId != null && mGroupProvider.getGroup(groupId) == null)  {
            return true;
        }

        // Example: if the previous batch held keys a and b, and b ended as PAUSED_USER, the next
        // batch is never started.
        for (String key : currentDownloadItemKeys) {
            ModifiableItem modifiableItem = itemMap.get(key);
            if (modifiableItem != null) {
                switch (modifiableItem.getDownloadState()) {
                    case PAUSED_USER:
                    case PAUSED_PRIORITY:
                    case PAUSED_POLICY:
                    case ERROR:
                        return true;
                }
            }
        }
        return false;
    }

    private void process(Map<String, ModifiableItem> itemMap, String groupId) {
        Set<String> currentDownloadItemKeys = new HashSet<>();
        DownloadMonitor monitor;
        while (true) {
            List<String> asinList = new ArrayList<>();
            List<String> luidList = new ArrayList<>();

            // keep track of which items are residing in which category to track the download event
            List<String> inOneOfQueuesItemKeys = new ArrayList<>();
            Map<String, String> asinToItemKeys = new HashMap<>();
            Map<String, String> luidToItemKeys = new HashMap<>();

            if (shouldSkipCurrentCollectionDownload(currentDownloadItemKeys, itemMap, groupId)) {
                return;
            }

            // Cleared after the skip check so that the check sees the previous batch; it is then
            // refilled with this batch's keys.
            currentDownloadItemKeys.clear();
            // set downloading flag for group when downloading begins
            ModifiableGroup currGroup = mGroupProvider.getGroup(groupId);
            // Set again on every pass, so any group state other than CANCELING or CANCELED (both
            // end the loop above) is overwritten with DOWNLOADING.
            if (currGroup != null) {
                currGroup.setDownloadState(DownloadState.DOWNLOADING);
            }

            // Download in batches of at most 10 items
            int downloadCount = 0;
            // Walks the whole map on every pass. Items already DOWNLOADED or CANCELED are skipped,
            // so each pass takes the next items still needing work. Example: with 25 items, passes
            // take 10, 10 and 5 as earlier ones finish; a pass that takes none ends the loop.
            for (Map.Entry<String, ModifiableItem> entry : itemMap.entrySet()) {
                String key = entry.getKey();
                ModifiableItem item = entry.getValue();

                if (noNeedToDownload(item.getDownloadState())) continue;

                downloadCount++;
                // Marked DOWNLOADING before routing; filterDownloadableItems later keeps only
                // items still in this state.
                item.setDownloadState(DownloadState.DOWNLOADING);
                mListener.onDownloadStarted(new RequestItem(key, RequestItem.RequestType.ITEM, item.isBackground()));

                // Three routes: keys the downloader already holds are resumed, owned items start
                // through their luid, and all others through their asin. The two maps are keyed by
                // luid or asin, so two items sharing one keep only the later key there, while both
                // stay in currentDownloadItemKeys.
                if (sDownloader.contains(key)) { // existing download
                    inOneOfQueuesItemKeys.add(key);
                } else if (item.isOwned()) {
                    luidToItemKeys.put(item.getLuid(), key);
                    luidList.add(item.getLuid());
                } else {
                    asinToItemKeys.put(item.getAsin(), key);
                    asinList.add(item.getAsin());
                }

                currentDownloadItemKeys.add(key);
                // Every item marked DOWNLOADING counts toward the ten, whatever its route.
                if (downloadCount == 10) {
                    break;
                }
            }

            // remove items in the list that needs to skip download
            filterDownloadableItems(inOneOfQueuesItemKeys, itemMap);
            // Any item whose state is no longer DOWNLOADING by this point is dropped before
            // anything is started.
            filterDownloadableItems(luidToItemKeys, itemMap);
            filterDownloadableItems(asinToItemKeys, itemMap);

            // Counted after filtering; a pass that leaves zero items ends the loop.
            int sum = inOneOfQueuesItemKeys.size() + luidToItemKeys.size() + asinToItemKeys.size();
            // The monitor is built over the combined key-to-item map before any start or resume
            // call for this batch.
            monitor = createMonitor(createMonitorMap(luidToItemKeys, asinToItemKeys, inOneOfQueuesItemKeys, itemMap), currentDownloadItemKeys);

            startDownloading(inOneOfQueuesItemKeys);
            startDownloading(luidToItemKeys, itemMap);
            startDownloading(asinToItemKeys, itemMap);

            if (sum > 0) {
                // Blocks this thread until the monitor reports it should wake.
                monitor(monitor);

                // check and mark group as error reason if any item in the current download category encountered an error reason
                List<String> keysList = new ArrayList<>();
                keysList.addAll(new ArrayList<>(inOneOfQueuesItemKeys));
                keysList.addAll(new ArrayList<>(luidToItemKeys.values()));
                keysList.addAll(new ArrayList<>(asinToItemKeys.values()));
                // After a batch, the first item found in ERROR with an instant-fail reason turns
                // the whole group into an error and ends processing.
                for (int i=0; i<keysList.size(); i++) {
                    ModifiableItem modifiableItem = itemMap.get(keysList.get(i));
                    if (modifiableItem != null
                            && groupId != null
                            && mGroupProvider.getGroup(groupId) != null
                            && modifiableItem.getDownloadState() == DownloadState.ERROR
                            && isInstantFailReason(modifiableItem.getErrorReason())) {
                        markAsInstantError(
                                new RequestItem(
                                        groupId,
                                        RequestItem.RequestType.GROUP,
                                        mGroupProvider.getGroup(groupId).isBackground()
                                ),
                                modifiableItem.getErrorReason()
                        );
                        // The group is now in ERROR, so the updateGroupStatus call that follows in
                        // processGroup breaks out at its first item and changes nothing.
                        return;
                    }
                }
            }
            else break;
        }

        Log.d(TAG, "Unregistering listener because total count <= 0.");
        // Reached only through a pass that started nothing; the monitor is the one built on that
        // final pass.
        sDownloader.unregisterDownloadEventListener(monitor);
    }

    /**
     * Removes each entry whose item, found by the item key stored as the value, is no longer
     * DOWNLOADING. Every key here came from itemMap, so the lookup finds an item.
     */
    private void filterDownloadableItems(Map<String, String> itemKeys, Map<String, ModifiableItem> itemMap) {
        Iterator<Map.Entry<String, String>> iterator = itemKeys.entrySet().iterator();
        // remove items from download list that needs to skip download
        while(iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            if(itemMap.get(entry.getValue()).getDownloadState() != DownloadState.DOWNLOADING){
                iterator.remove();
            }
        }
    }

    private void filterDownloadableItems(List<String> itemKeys, Map<String, ModifiableItem> itemMap) {
        Iterator<String> iterator = itemKeys.iterator();
        // remove items from download list that needs to skip download
        while(iterator.hasNext()){
            String entry = iterator.next();
            if(itemMap.get(entry).getDownloadState() != DownloadState.DOWNLOADING){
                iterator.remove();
            }
        }
    }

    /**
     * Converts each remaining item and starts a fresh download under its item key; the lookup by
     * entry key returns the same item key as the entry's value. Returns the number started.
     */
    private int startDownloading(Map<String, String> itemKeys, Map<String, ModifiableItem> itemMap) {
        int count = 0;
        for (Map.Entry<String, String> entry : itemKeys.entrySet()) {
            String itemKey = itemKeys.get(entry.getKey());
            ModifiableItem item = itemMap.get(itemKey);

            DownloadableItem downloadableItem = mDownloadableItemConverter.convert(item);
            sDownloader.download(itemKey, downloadableItem);
            count++;
        }
        return count;
    }

    /**
     * Resumes downloads the downloader already holds, by item key, and returns how many it
     * resumed.
     */
    private int startDownloading(List<String> inOneOfQueuesItemKeys) {
        int count = 0;
        for (String itemKey : inOneOfQueuesItemKeys) {
            sDownloader.resume(itemKey);
            count++;
        }
        return count;
    }

    /**
     * Merges the three routes into one map keyed by item key, which is the form the monitor
     * receives.
     */
    private Map<String, ModifiableItem> createMonitorMap(Map<String, String> luidToItemKeys,
                                                         Map<String, String> asinToItemKeys,
                                                         List<String> inOneOfQueuesItemKeys,
                                                         Map<String, ModifiableItem> itemMap) {
        Map<String, ModifiableItem> monitorMap = new HashMap<>();

        for (String itemKey : inOneOfQueuesItemKeys) {
            monitorMap.put(itemKey, itemMap.get(itemKey));
        }
        for (Map.Entry<String, String> entry : luidToItemKeys.entrySet()) {
            String itemKey = entry.getValue();
            monitorMap.put(itemKey, itemMap.get(itemKey));
        }
        for (Map.Entry<String, String> entry : asinToItemKeys.entrySet()) {
            String itemKey = entry.getValue();
            monitorMap.put(itemKey, itemMap.get(itemKey));
        }

        return monitorMap;
    }

    /**
     * A guarded wait: the condition is checked again after every wake, and interrupts are
     * swallowed, so the method returns only once shouldWakeUp() is true.
     */
    private void monitor(final DownloadMonitor monitor) {
        synchronized (monitor) {
            for (; !monitor.shouldWakeUp(); ) {
                try {
                    monitor.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
    }

    private DownloadMonitor createMonitor(Map<String, ModifiableItem> map, Set<String> itemKeys) {
        // Passes this processor as both the group provider and the item provider, so the monitor
        // reads state through the same delegating lookups.
        return new DownloadMonitor(map, mListener, this, this, sDownloader);
    }

    /**
     * Re-computes the status of the specified {@link Group}.
     */
    private void updateGroupStatus(Map<String, ModifiableItem> itemMap, String groupId) {
        if (itemMap == null || itemMap.isEmpty()) {
            return;
        }

        ModifiableGroup group = mGroupProvider.getGroup(groupId);
        if (group == null) {
            return;
        }

        RequestItem requestItem = new RequestItem(groupId, RequestItem.RequestType.GROUP, group.isBackground());

        int numberOfCancelledItems = 0;
        int numberOfDownloadedItems = 0;
        // Items are checked only while the group is DOWNLOADING or PAUSING. Example: a is
        // DOWNLOADED and counted; b is PAUSED_USER and sets the group to that state; c then hits
        // the else branch and breaks. The count is 1 of 3, so the group is not marked DOWNLOADED.
        for (Map.Entry entry : itemMap.entrySet()) {
            ModifiableItem item = itemMap.get(entry.getKey());
            // if the group gets paused by user or canceled while downloading, the group status will be set to PAUSING/CANCELING and the processor will proceed
            // to download the current batch of 10 items, but we're exiting out of the loop to update the group status to proper downloaded status
            if (group.getDownloadState() == DownloadState.DOWNLOADING || group.getDownloadState() == DownloadState.PAUSING) {
                // creating a new RequestItem reference for every iteration to avoid same references being supplied to listeners
                requestItem = new RequestItem(groupId, RequestItem.RequestType.GROUP, group.isBackground());
                DownloadState downloadState = item.getDownloadState();
                switch (downloadState) {
                    case QUEUED:
                        // continue
                        break;
                    case DOWNLOADING:
                        // continue
                        break;
                    case PAUSED_USER:
                    case PAUSED_PRIORITY:
                    case PAUSED_POLICY:
                        // Group is paused when at least one item is paused
                        mLog.info("Setting group " + groupId + " to Paused because at least one item " + item + " is paused.");
                        // The group takes the item's exact paused state, which makes the next
                        // iteration leave the loop.
                        group.setDownloadState(downloadState);
                        mListener.onPaused(requestItem,downloadState);
                        break;
                    case CANCELING:
                        // continue
                        break;
                    case CANCELED:
                        numberOfCancelledItems++;
                        break;
                    case ERROR:
                        // The first item in error makes the group an error and returns without any
                        // further counting.
                        ErrorReason errorReason = item.getErrorReason();
                        group.setDownloadState(DownloadState.ERROR);
                        group.setErrorReason(errorReason);
                        mListener.onError(requestItem, errorReason);
                        return;
                    case DOWNLOADED:
                        numberOfDownloadedItems++;
                        break;
                }
            } else {
                // exit when group download states are changed to PAUSING/CANCELING while the current batch of 10 items is getting processed.
                break;
            }
        }

        int currentlyProcessedItemCount = numberOfDownloadedItems + numberOfCancelledItems;
        // Example: 4 items, 3 DOWNLOADED and 1 CANCELED, give 4 == 4, so the batch is complete. If
        // nothing was counted (all items queued), the batch is not complete.
        boolean currentBatchProcessingCompleted = currentlyProcessedItemCount > 0 && currentlyProcessedItemCount == itemMap.size();
        // A group already CANCELED is never promoted to DOWNLOADED, even when every item has
        // finished.
        boolean isGroupCanceled = group != null && group.getDownloadState() == DownloadState.CANCELED;

        // Group is considered "DOWNLOADED" when all the items in the group are downloaded or canceled
        if (currentBatchProcessingCompleted && !isGroupCanceled) {
            group.setDownloadState(DownloadState.DOWNLOADED);
            mListener.onDownloaded(requestItem);
        }
    }

    /**
     * Any other state, PAUSED_PRIORITY included, makes processGroup return without changing
     * anything.
     */
    private boolean canDownloadGroup(DownloadState downloadState) {
        return downloadState == DownloadState.QUEUED
                || downloadState == DownloadState.DOWNLOADING
                || downloadState == DownloadState.PAUSED_USER
                || downloadState == DownloadState.PAUSED_POLICY;
    }

    /**
     * ERROR and paused items still count as needing a download, so a later pass can start them
     * again.
     */
    private boolean noNeedToDownload(DownloadState downloadState) {
        return downloadState == DownloadState.DOWNLOADED || downloadState == DownloadState.CANCELED;
    }


}
