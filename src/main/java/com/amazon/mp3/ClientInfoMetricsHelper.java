package com.amazon.mp3;

import android.content.Context;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.amazon.mp3.service.metrics.MetricsLogger;

/**
 * Sends the client info metric (the app, the device and whether notifications are on) when the
 * application starts and when campaign metrics are reported. The metric is sent from the given
 * handler's thread.
 */
public class ClientInfoMetricsHelper {
    private final Context mContext;
    private final Handler mHandler;

    public ClientInfoMetricsHelper(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void sendClientInfoMetricForApplicationStart() {
        send(true);
    }

    public void sendClientInfoMetricForCampaignMetrics() {
        send(false);
    }

    private void send(final boolean isAppColdStart) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final boolean notificationsEnabled =
                        NotificationManagerCompat.from(mContext).areNotificationsEnabled();
                MetricsLogger.clientInfo(mContext, mContext.getPackageName(), isAppColdStart,
                        notificationsEnabled);
            }
        });
    }
}
