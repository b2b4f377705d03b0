/*
 * Mutable form of Group: the copy constructor passes a group's uri, item map, notification info
 * and background flag to the superclass. The setters write the inherited download state, error
 * reason and percentage fields directly, and getItemMap returns the inherited map typed with
 * ModifiableItem values.
 */
package com.amazon.music.downloads;

import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.Map;

public class ModifiableGroup extends Group implements Modifiable {
    public ModifiableGroup(Group group) {
        super(group.getUri(), group.getItemMap(), group.getNotificationInfo(), group.isBackground());
    }

    public ModifiableGroup(Map<String, ModifiableItem> itemMap, NotificationInfo notificationInfo, boolean isBackground) {
        super(itemMap, notificationInfo, isBackground);
    }

    @Override
    public Map<String, ModifiableItem> getItemMap() {
        return this.mItemMap;
    }

    public void setDownloadState(DownloadState state) {
        this.mDownloadState = state;
    }

    public void setErrorReason(ErrorReason reason) {
        this.mErrorReason = reason;
    }

    @Override
    public void setPercentageDownloaded(float pct) {
        this.mPercentageDownloaded = pct;
    }
}
