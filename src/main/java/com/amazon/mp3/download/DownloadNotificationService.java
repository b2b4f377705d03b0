/*
 * Runs as an Android service that keeps one notification for music downloads and turns taps on its
 * buttons into pause, resume and cancel calls on the download manager. onStartCommand routes
 * intents by action prefix. SHOW and HIDE store a preference, and SHOW also fetches the current
 * requests. setupNotification hands those requests to a NotificationDownloadListener built with
 * this service as its NotificationView. Every view shares NOTIFICATION_ID, so progress, error,
 * completed and loading notifications replace one another in one slot. Updates run on a
 * main-thread handler, throttled by postNotification, and a delayed runnable cancels the
 * notification and stops the service.
 */
package com.amazon.mp3.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.ExternalLauncherActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.service.NotificationView;
import com.amazon.mp3.intents.PendingIntentUtil;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.music.downloads.DownloadManager;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.RequestProvider;
import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.ArrayList;
import java.util.Set;

public class DownloadNotificationService extends Service implements NotificationView {
    private static final String TAG = DownloadNotificationService.class.getSimpleName();
    /**
     * Derived from the class's simple name, so every notify and cancel in this class addresses the
     * same notification slot.
     */
    private static final int NOTIFICATION_ID = TAG.hashCode();

    private Context mContext;
    private Notification mNotification;
    private Notification mCompletedNotification;
    private DownloadManager mDownloadManager;
    private NotificationManager mNotificationManager;
    private NotificationDownloadListener mListener;
    private Handler mHandler;
    /**
     * Stays -1 until the first onStartCommand; mRequestProviderCallback checks it and skips setup
     * while no start has arrived.
     */
    private int mStartId = -1;
    private boolean mShowNotification;
    /**
     * Guards the pre-O path so the loading notification is started only once;
     * showCompletedNotification resets it when no downloads remain.
     */
    private boolean hasStartedAlready;
    /**
     * One shared instance, overwritten by every createProgressNotificationView call and returned
     * as is by getCurrentNotification.
     */
    private NotificationUpdateInfo mNotificationUpdateInfo = new NotificationUpdateInfo();

    /**
     * Time of the last posted or scheduled update; starting at 0 lets the first update pass the
     * throttle at once.
     */
    private long lastNotificationTime = 0;
    private Runnable mPendingNotificationRunnable;
    /**
     * Minimum gap in milliseconds between notification updates; it is public, static and not
     * final, so any code can change the throttle.
     */
    public static long NOTIFICATION_INTERVAL = 400;

    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All notification runnables and the clear runnable run on the main thread, one at a time,
        // which keeps the shared fields consistent between them.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mStartId = startId;

        // After the system restarts the service and redelivers an intent, the in-memory flag is
        // gone, so it is read back from preferences first.
        if ((flags & START_FLAG_REDELIVERY) == START_FLAG_REDELIVERY) {
            mShowNotification = loadNotificationPreference();
            handleSystemRestart(startId);
        } else if (intent != null && intent.getAction() != null &&
                intent.getAction().startsWith("com.amazon.music.downloads.notification")) {
            // Notification actions must be tested before the shorter download-control prefix,
            // because they also start with it; swapping the branches would send SHOW and HIDE to
            // processDownloadControlRequest.
            processNotificationRequest(intent);
        } else if (intent != null && intent.getAction() != null && intent.getAction().startsWith("com.amazon.music.downloads")) {
            processDownloadControlRequest(intent);
        }

        // If the process is killed, the system restarts the service with the last intent and
        // START_FLAG_REDELIVERY, which the first branch handles.
        return START_REDELIVER_INTENT;
    }

    /**
     * Posts only the loading notification and then stops this start ID, so a restart does not
     * resume tracking downloads.
     */
    private void handleSystemRestart(int startId) {
        ServiceUtil.startNotification(getApplicationContext(), this, NOTIFICATION_ID, getLoadingNotification( createLoadingNotificationView()));
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        // Removes the pending clear runnable first so it cannot call stopSelf after destruction,
        // then cancels the notification and detaches the listener from the downloader.
        mHandler.removeCallbacks(mClearNotificationRunnable);
        mNotificationManager.cancel(NOTIFICATION_ID);
        if (mListener != null) {
            mListener.shutDown();
            MusicDownloader.getInstance(this).unregisterDownloadListener(mListener);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * On O and later, an active notification on CHANNEL_ID is adopted as mNotification. Otherwise
     * a loading one is built if none exists. When the app is in the background on S or later, it
     * is only posted through NotificationManagerCompat instead of ServiceUtil.startNotification.
     * Before O, only the first request starts the loading notification.
     */
    private void processNotificationRequest(Intent intent) {
        createNotificationChannel();

        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                String id = notification.getNotification().getChannelId();
                if (id.equals(CHANNEL_ID)) {
                    mNotification = notification.getNotification();
                    break;
                }
            }
            if (mNotification == null) {
                // The return value is ignored because getLoadingNotification also stores the built
                // notification in mNotification, which the next lines use.
                getLoadingNotification(createLoadingNotificationView());
            }
            if (AmazonApplication.isApplicationForeground() || !PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.S)) {
                ServiceUtil.startNotification(this, this, NOTIFICATION_ID, mNotification);
            } else {
                NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, mNotification);
            }
        } else if (!hasStartedAlready) {
            ServiceUtil.startNotification(getApplicationContext(), this, NOTIFICATION_ID, getLoadingNotification(createLoadingNotificationView()));
            hasStartedAlready = true;
        }

        String action = intent.getAction();

        // SHOW persists true and reloads the requests. HIDE persists false and is also the delete
        // intent fired when the user dismisses the notification.
        if ("com.amazon.music.downloads.notification.SHOW".equals(action)) {
            updateNotificationPreference(true);
            mShowNotification = true;

            processReloadRequest();
        } else if ("com.amazon.music.downloads.notification.HIDE".equals(action)) {
            updateNotificationPreference(false);
            mShowNotification = false;
        }
    }

    private void processReloadRequest() {
        if (mDownloadManager == null) {
            mDownloadManager = MusicDownloader.getInstance(this);
        }

        // The result arrives through mRequestProviderCallback, which passes it to
        // setupNotification.
        mDownloadManager.getRequestProvider().getRequests(mRequestProviderCallback);
    }

    private void processDownloadControlRequest(Intent intent) {
        if (mDownloadManager == null) {
            mDownloadManager = MusicDownloader.getInstance(this);
        }

        String action = intent.getAction();
        // The extra may be absent, for example on KILL, in which case null reaches the manager
        // call unchanged.
        String requestId = intent.getStringExtra("requestId");

        if ("com.amazon.music.downloads.PAUSE".equals(action)) {
            Log.info(TAG, "user pause from notification");
            mDownloadManager.pause(requestId);
        } else if ("com.amazon.music.downloads.CANCEL".equals(action)) {
            Log.info(TAG, "user cancel from notification");
            mDownloadManager.cancel(requestId);
        } else if ("com.amazon.music.downloads.RESUME".equals(action)) {
            Log.info(TAG, "user resume from notification");
            mDownloadManager.resume(requestId);
        } else if ("com.amazon.music.downloads.KILL".equals(action)) {
            // stopSelf with a start ID stops the service only if that ID is still the most recent
            // start; mStartId is the current one.
            stopSelf(mStartId);
        }
    }

    /**
     * Reads true when nothing has been stored yet, so notifications show by default.
     */
    private boolean loadNotificationPreference() {
        SharedPreferences preferences = getSharedPreferences("com.amazon.music_DownloadNotificationService", Context.MODE_PRIVATE);

        return preferences.getBoolean("show_notification", true);
    }

    private void updateNotificationPreference(boolean show) {
        SharedPreferences.Editor editor = getSharedPreferences("com.amazon.music_DownloadNotificationService",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("show_notification", show);
        // apply writes to disk asynchronously; the in-memory preference is visible to later reads
        // right away.
        editor.apply();
    }

    /**
     * Leaves the foreground state while keeping the notification, then cancels it and stops the
     * service for the latest start ID.
     */
    private final Runnable mClearNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            stopForeground(false);
            mNotificationManager.cancel(NOTIFICATION_ID);
            stopSelf(mStartId);
        }
    };

    /**
     * Only non-background request IDs reach the new listener. The old listener is unregistered
     * after the new one is built, so only one listener drives the notification. If no request is
     * downloading or queued, the completed notification is shown at once. Errors from that fetch
     * are ignored.
     */
    private void setupNotification(Set<RequestItem> requestItems) {
        ArrayList<String> requestIds = new ArrayList<>(requestItems.size());
        Log.info(TAG, "Current download request count: %d", requestItems.size());
        for (RequestItem r : requestItems) {
            // background requests are left out of the notification
            if (!r.isBackground()) {
                requestIds.add(r.getRequestId());
            }
            Log.info(TAG, "Current download request: %s", r.toString());
        }

        NotificationDownloadListener oldListener = mListener;
        mListener = new NotificationDownloadListener(requestIds, MusicDownloader.getInstance(mContext), this);

        if (mDownloadManager == null) {
            mDownloadManager = MusicDownloader.getInstance(this);
        }

        if (oldListener != null) {
            mDownloadManager.unregisterDownloadListener(oldListener);
        }
        mDownloadManager.registerDownloadListener(mListener);
        mListener.fetchDownloadingOrQueuedRequests(requests -> {
            if (requests.isEmpty()) {
                showCompletedNotification(createCompleteNotificationView(), getDownloadCompleteResourceId());
                stopForeground(false);
            }
        }, throwable -> {
        });
    }

    /**
     * Hides the percent bar, percent text and pause and resume buttons, and shows the
     * download_notification_progressbar view with the generic downloading title.
     */
    private RemoteViews createLoadingNotificationView() {
        RemoteViews notifView = new RemoteViews(getPackageName(), R.layout.download_notif_layout);

        notifView.setViewVisibility(com.amazon.music.find.R.id.progress_bar, View.GONE);
        notifView.setViewVisibility(R.id.tv_progress_percent, View.GONE);
        notifView.setViewVisibility(R.id.download_notification_progressbar, View.VISIBLE);
        notifView.setTextViewText(R.id.tv_download_title, mContext.getString(R.string.downloading_text));

        notifView.setViewVisibility(R.id.resume_button, View.GONE);
        notifView.setViewVisibility(R.id.pause_button, View.GONE);

        return notifView;
    }

    @Override
    public RemoteViews createProgressNotificationView(String requestId, NotificationInfo progressInfo,
            float percentageDownloaded, boolean isPaused) {
        // Returns null without touching mNotificationUpdateInfo when there is no info or its title
        // is empty; callers must handle the null view.
        if (progressInfo == null || TextUtils.isEmpty(progressInfo.getTitle())) {
            return null;
        }
        mNotificationUpdateInfo.setRequestId(requestId);
        mNotificationUpdateInfo.setLastPercentageDownloaded(percentageDownloaded);

        RemoteViews notifView = new RemoteViews(getPackageName(), R.layout.download_notif_layout);
        // The cast truncates, so 42.9 percent shows as 42 on the 0–100 bar and in the percent
        // text.
        int percent = (int) percentageDownloaded;
        notifView.setProgressBar(com.amazon.music.find.R.id.progress_bar, 100, percent, false);

        notifView.setViewVisibility(com.amazon.music.find.R.id.progress_bar, View.VISIBLE);
        notifView.setViewVisibility(R.id.download_notification_progressbar, View.GONE);
        notifView.setViewVisibility(R.id.tv_progress_percent, View.VISIBLE);
        notifView.setTextViewText(R.id.tv_progress_status, mContext.getString(R.string.downloading_text));
        notifView.setTextViewText(R.id.tv_progress_percent,
                mContext.getString(R.string.download_percent, percent));
        notifView.setTextViewText(R.id.tv_download_title, progressInfo.getTitle());

        // Pending intents are matched by action and request code, not extras. The intents built
        // here differ in action, and each call gets a new time-based code, so a later requestId
        // does not overwrite an earlier one.
        int randomRequestCode = (int) System.currentTimeMillis();

        // Exactly one of pause and resume is visible: a paused download offers resume, an active
        // one offers pause, and cancel is always offered.
        if (isPaused) {
            notifView.setViewVisibility(R.id.pause_button, View.GONE);

            Intent intentResume = new Intent(mContext, DownloadNotificationService.class);
            intentResume.setAction("com.amazon.music.downloads.RESUME");
            intentResume.putExtra("requestId", requestId);
            PendingIntent resumeIntent = PendingIntentUtil.INSTANCE.getService(mContext, randomRequestCode, intentResume,
                    PendingIntent.FLAG_CANCEL_CURRENT, true);
            notifView.setViewVisibility(R.id.resume_button, View.VISIBLE);
            notifView.setOnClickPendingIntent(R.id.resume_button, resumeIntent);

        } else {
            notifView.setViewVisibility(R.id.resume_button, View.GONE);

            Intent intentPause = new Intent(mContext, DownloadNotificationService.class);
            intentPause.setAction("com.amazon.music.downloads.PAUSE");
            intentPause.putExtra("requestId", requestId);
            PendingIntent pauseIntent = PendingIntentUtil.INSTANCE.getService(mContext, randomRequestCode, intentPause,
                    PendingIntent.FLAG_CANCEL_CURRENT, true);
            notifView.setViewVisibility(R.id.pause_button, View.VISIBLE);
            notifView.setOnClickPendingIntent(R.id.pause_button, pauseIntent);
        }

        Intent intentCancel = new Intent(mContext, DownloadNotificationService.class);
        intentCancel.setAction("com.amazon.music.downloads.CANCEL");
        intentCancel.putExtra("requestId", requestId);
        PendingIntent cancelIntent = PendingIntentUtil.INSTANCE.getService(mContext, randomRequestCode, intentCancel,
                PendingIntent.FLAG_CANCEL_CURRENT, true);
        notifView.setOnClickPendingIntent(R.id.cancel_button, cancelIntent);
        notifView.setViewVisibility(R.id.cancel_button, View.VISIBLE);

        return notifView;
    }

    @Override
    public RemoteViews createErrorNotificationView(String requestId, ErrorReason errorReason) {
        // Always offers resume and cancel for the failed request, built the same way as the
        // progress view's intents.
        RemoteViews notifView = new RemoteViews(mContext.getPackageName(), R.layout.error_download_notif_layout);

        int randomRequestCode = (int) System.currentTimeMillis();

        notifView.setTextViewText(R.id.tv_download_title, mContext.getString(R.string.download_failed_notif_title));
        notifView.setTextViewText(R.id.tv_download_error_msg, mContext.getString(R.string.download_failed_notif_message));
        notifView.setViewVisibility(R.id.resume_button, View.VISIBLE);

        Intent intentResume = new Intent(mContext, DownloadNotificationService.class);
        intentResume.setAction("com.amazon.music.downloads.RESUME");
        intentResume.putExtra("requestId", requestId);
        PendingIntent resumeIntent = PendingIntentUtil.INSTANCE.getService(mContext, randomRequestCode, intentResume,
                PendingIntent.FLAG_CANCEL_CURRENT, true);
        notifView.setOnClickPendingIntent(R.id.resume_button, resumeIntent);

        Intent intentCancel = new Intent(mContext, DownloadNotificationService.class);
        intentCancel.setAction("com.amazon.music.downloads.CANCEL");
        intentCancel.putExtra("requestId", requestId);
        PendingIntent cancelIntent = PendingIntentUtil.INSTANCE.getService(mContext, randomRequestCode, intentCancel,
                PendingIntent.FLAG_CANCEL_CURRENT, true);
        notifView.setOnClickPendingIntent(R.id.cancel_button, cancelIntent);

        return notifView;
    }

    @Override
    public RemoteViews createCompleteNotificationView() {
        RemoteViews notifView = new RemoteViews(getPackageName(), R.layout.download_completed_notif_layout);

        notifView.setTextViewText(R.id.tv_download_title, mContext.getString(R.string.download_completed_notif_title));
        notifView.setTextViewText(R.id.tv_download_message, mContext.getString(R.string.download_completed_notif_message));
        return notifView;
    }

    @Override
    public boolean isNotificationEnabled() {
        return mShowNotification;
    }

    @Override
    public NotificationUpdateInfo getCurrentNotification() {
        return mNotificationUpdateInfo;
    }

    /**
     * Removing before posting restarts the 2000 ms delay on each call instead of queuing several
     * clears; removeNotificationRunnable cancels it.
     */
    @Override
    public void clearNotification() {
        mHandler.removeCallbacks(mClearNotificationRunnable);
        mHandler.postDelayed(mClearNotificationRunnable, 2000);
    }

    @Override
    public void removeNotificationRunnable() {
        mHandler.removeCallbacks(mClearNotificationRunnable);
    }

    @Override
    public void showNotification(final RemoteViews notifView, final int smallIcon, boolean isProgressIncrement) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (mNotification == null) {
                    Intent notificationIntent = new Intent("com.amazon.music.downloads.notification.VIEW_DOWNLOADS");
                    notificationIntent.setClass(mContext, ExternalLauncherActivity.class);

                    PendingIntent contentIntent = PendingIntentUtil.INSTANCE.getActivity(
                            mContext, 0, notificationIntent, 0, true);

                    // send the HIDE intent to this service when notification is dismissed
                    Intent dismissIntent = new Intent("com.amazon.music.downloads.notification.HIDE");
                    dismissIntent.setClass(mContext, DownloadNotificationService.class);
                    PendingIntent deleteIntent = PendingIntentUtil.INSTANCE.getService(mContext, 0,
                            dismissIntent, 0, true);

                    createNotificationChannel();
                    mNotification = new NotificationCompat.Builder(DownloadNotificationService.this, CHANNEL_ID)
                            .setSmallIcon(smallIcon)
                            .setContent(notifView)
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(contentIntent)
                            .setDeleteIntent(deleteIntent)
                            .build();
                } else {
                    mNotification.icon = smallIcon;
                    mNotification.contentView = notifView;
                }
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            }
        };

        postNotification(runnable, isProgressIncrement);
    }

    /**
     * Builds the same notification as showNotification's first branch, but with the downloading
     * icon and synchronously, and replaces mNotification.
     */
    private Notification getLoadingNotification(final RemoteViews notifView) {
        Intent notificationIntent = new Intent("com.amazon.music.downloads.notification.VIEW_DOWNLOADS");
        notificationIntent.setClass(mContext, ExternalLauncherActivity.class);

        PendingIntent contentIntent = PendingIntentUtil.INSTANCE.getActivity(
                mContext, 0, notificationIntent, 0, true);

        // send the HIDE intent to this service when notification is dismissed
        Intent dismissIntent = new Intent("com.amazon.music.downloads.notification.HIDE");
        dismissIntent.setClass(mContext, DownloadNotificationService.class);
        PendingIntent deleteIntent = PendingIntentUtil.INSTANCE.getService(mContext, 0,
                dismissIntent, 0, true);

        createNotificationChannel();
        mNotification = new NotificationCompat.Builder(DownloadNotificationService.this, CHANNEL_ID)
                .setSmallIcon(getDownloadingResourceId())
                .setContent(notifView)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .build();

        return mNotification;
    }

    /*
     * Delivers the "Downloads Completed" notification.
     */
    @Override
    public void showCompletedNotification(final RemoteViews notifView, final int smallIcon) {

        // Kept separate from mNotification and auto-cancelled on tap, it opens the downloaded tab;
        // sharing NOTIFICATION_ID makes it replace the progress notification.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (mCompletedNotification == null) {
                    Intent notificationIntent = new Intent("com.amazon.music.downloads.notification.VIEW_DOWNLOADED_TAB");
                    notificationIntent.setClass(mContext, ExternalLauncherActivity.class);

                    PendingIntent contentIntent = PendingIntentUtil.INSTANCE.getActivity(mContext, 0, notificationIntent,
                            0, true);

                    createNotificationChannel();
                    mCompletedNotification = new NotificationCompat.Builder(DownloadNotificationService.this, CHANNEL_ID)
                            .setSmallIcon(smallIcon)
                            .setContent(notifView)
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .build();
                } else {
                    mCompletedNotification.icon = smallIcon;
                    mCompletedNotification.contentView = notifView;
                }
                mNotificationManager.notify(NOTIFICATION_ID, mCompletedNotification);
            }
        };

        // Passed as a progress increment so a completed notification inside the throttle window is
        // deferred, never dropped.
        postNotification(runnable, true);
        // mListener must already be set by setupNotification. If nothing is downloading or queued,
        // the service leaves the foreground and allows the loading notification to start again.
        mListener.fetchDownloadingOrQueuedRequests(s -> {
            if (s.isEmpty()) {
                // no downloads are left, so leave the foreground state
                stopForeground(false);
                hasStartedAlready = false;
            }
        }, e -> Log.error(TAG, e.toString()));
    }

    /**
     * With interval 400 and last at 1000, a call at 1500 posts at once and sets last to 1500. A
     * progress call at 1600 replaces any pending update, runs after 300 ms at 1900, and sets last
     * to 1900. Another at 1700 runs at 2300. A non-progress call inside the window is dropped.
     */
    private void postNotification(Runnable r, boolean hasProgressIncremented) {
        long currTime = System.currentTimeMillis();
        long diff = currTime - lastNotificationTime;

        if (diff >= NOTIFICATION_INTERVAL) {
            //throttle is fine, we will send it out straight away
            lastNotificationTime = System.currentTimeMillis();
            mHandler.post(r);
        } else if (hasProgressIncremented) {
            // replace the pending update and post once the interval has passed
            mHandler.removeCallbacks(mPendingNotificationRunnable);
            mPendingNotificationRunnable = r;
            mHandler.postDelayed(r, lastNotificationTime + NOTIFICATION_INTERVAL - currTime);
            lastNotificationTime += NOTIFICATION_INTERVAL;
        }
    }

    private static final String CHANNEL_ID = "android_music_download_notification";

    /**
     * Called before every build. On O and later the channel uses low importance and no badge;
     * recreating an existing channel ID does not reset the user's settings for it.
     */
    private void createNotificationChannel() {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.O)) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID,
                            "Downloads",
                            NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Ignores results that arrive before the service has received any start command.
     */
    private RequestProvider.RequestProviderCallback mRequestProviderCallback = new RequestProvider.RequestProviderCallback() {

        @Override
        public void requestsSubmitted(final Set<RequestItem> requestIds) {
            if (mStartId != -1) {
                setupNotification(requestIds);
            }
        }

    };

    @Override
    public int getDownloadCompleteResourceId() {
        return R.drawable.notification_icn_complete;
    }

    @Override
    public int getDownloadingResourceId() {
        return R.drawable.notification_icn_downloading;
    }

    /**
     * Error notifications reuse the downloading drawable.
     */
    @Override
    public int getErrorResourceId() {
        return R.drawable.notification_icn_downloading;
    }
}
