/*
 * Mutable form of Item that adds a group request id. The constructor copies the item's fields but
 * not its download state, error reason or group id, so callers such as ItemTable.loadItem set
 * these afterwards through the setters here.
 */
package com.amazon.music.downloads;

public class ModifiableItem extends Item implements Modifiable {
    private String mGroupRequestId;

    public ModifiableItem(Item item) {
        super(item.getAsin(), item.getLuid(), item.isOwned(), item.getDestinationUri(), item.getDestinationDirectory(), item.getNotificationInfo(), item.getPriorityInfo(), item.isBackground(), item.getOriginalDownloadState());
    }

    public String getGroupRequestId() {
        return this.mGroupRequestId;
    }

    public void setGroupRequestId(String groupRequestId) {
        this.mGroupRequestId = groupRequestId;
    }

    public void setDownloadState(DownloadState state) {
        this.mDownloadState = state;
    }

    @Override
    public void setPercentageDownloaded(float pct) {
        this.mPercentageDownloaded = pct;
    }

    public void setErrorReason(ErrorReason reason) {
        this.mErrorReason = reason;
    }
}
