/*
 * Contract for building and showing download notifications. Implementations create RemoteViews for
 * the progress, error and completion states, supply drawable resource ids for their icons, and
 * show, clear or report the current notification. Callers pass the views returned by the create
 * methods to showNotification or showCompletedNotification.
 */
package com.amazon.mp3.download.service;

import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;

import com.amazon.mp3.download.NotificationUpdateInfo;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.notification.NotificationInfo;

public interface NotificationView {

    void showNotification(RemoteViews remoteViews, int iconSmall, boolean isAutoCancelable);

    void showCompletedNotification(RemoteViews remoteViews, int iconDownloadComplete);

    @DrawableRes
    int getDownloadingResourceId();

    @DrawableRes
    int getDownloadCompleteResourceId();

    @DrawableRes
    int getErrorResourceId();

    RemoteViews createProgressNotificationView(final String unitId, final NotificationInfo notificationInfo,
                                               final float progress, final boolean showAsIndeterminate);

    RemoteViews createErrorNotificationView(final String unitId, final ErrorReason errorReason);

    RemoteViews createCompleteNotificationView();

    void removeNotificationRunnable();

    NotificationUpdateInfo getCurrentNotification();

    void clearNotification();

    boolean isNotificationEnabled();
}
