package com.amazon.mp3.playback.service.streaming;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.intents.PendingIntentUtil;
import com.amazon.mp3.library.activity.BaseAccountValidationWebView;
import com.amazon.mp3.library.activity.LibraryDeviceAuthorizationWebViewActivity;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.util.ResourceUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles bluemoon playback errors.
 * Can trigger and show/hide customer notification.
 */
public class StreamingBlueMoonErrorHandler {
    /**
     * Fixed for the process, so each showNotification replaces the previous notification and
     * hideNotification cancels that same one.
     */
    private static final int NOTIFICATION_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Process-wide flag; startIfTriggered consumes it and reset clears it.
     */
    private static AtomicBoolean sTriggered = new AtomicBoolean(false);

    /**
     * Convenience getter for sTriggered variable, indicating that the bluemoon error
     * still needs to be handled.
     *
     * @return True if error was triggered and needs to be handled, false otherwise.
     */
    public static boolean isTriggered() {
        return sTriggered.get();
    }

    /**
     * Reset any bluemoon error that has been triggered but not started.
     */
    public static void reset() {
        sTriggered.set(false);
    }

    /**
     * Clears the flag before processing, so later calls do nothing until the flag is set again.
     */
    public static void startIfTriggered(Context context) {
        if (isTriggered()) {
            reset();
            BlueMoonExceptionsUtil.processBlueMoonException(context);
        }
    }

    /**
     * Show notification corresponding to the error flag that has been set.
     *
     * @param context The application context.
     * @param intent  The intent that invoked the banner; will be used to determine if
     *                the playback should be stopped.
     */
    public static void showNotification(Context context, Intent intent) {
    	
    	// Only notify while a bluemoon exception is pending
    	if(!BlueMoonExceptionsUtil.isBlueMoonException()) {
    		return;
    	}

    	Intent newIntent = null;
        int notificationTitle;
        int notificationMessage;
        
        // If this fires as a result of a playback attempt, stop the player
        boolean shouldStopPlaying = false;
        // A null intent or missing extras means playback is left running.
        if(intent != null) {
        	BaseBundle extras = intent.getExtras();
        	if(extras != null) {
        		shouldStopPlaying = extras.getBoolean("com.amazon.mp3.util.FROM_PLAYBACK", false);
        	}
        }
        if(shouldStopPlaying) {
        	// Stop broadcast carrying the reason, so the player can tell this stop came from the
        	// streaming error.
        	Intent pauseIntent = new Intent("com.amazon.mp3.playerservicecommand.stop");
    		pauseIntent.putExtra("com.amazon.mp3.playstate_mutation_reason", PlayStateMutationReason.BLUEMOON_STREAMING_ERROR);
    		context.sendBroadcast(pauseIntent);
        }
        
        // The order of checks sets priority: an unverified account wins over either device
        // exception when several are detected.
        if(CirrusExceptions.AccountNotVerifiedException.hasBeenDetected()) {
        	 // Account not verified
            newIntent = BaseAccountValidationWebView.getStartIntent(context);
            notificationTitle = R.string.dmusic_streaming_account_not_verified_exception_notification_title;
            notificationMessage = R.string.dmusic_streaming_account_not_verified_exception_notification_message;
        } else if (CirrusExceptions.DeviceException.hasBeenDetected()) {
           newIntent = LibraryDeviceAuthorizationWebViewActivity.getStartIntent(context);
           notificationTitle =  R.string.dmusic_streaming_device_exception_notification_title;
           notificationMessage =  R.string.dmusic_streaming_device_exception_notification_message;
        } else if (CirrusExceptions.DeviceNotAuthorizedException.hasBeenDetected()) {
        	// device not authorized
            newIntent = LibraryDeviceAuthorizationWebViewActivity.getStartIntent(context);
            notificationTitle = R.string.dmusic_streaming_device_not_authorizing_exception_notification_title;
            notificationMessage =  R.string.dmusic_streaming_device_not_authorizing_exception_notification_message;
        } else {
        	// Reached when a bluemoon exception is pending but none of the three kinds is
        	// detected; any stop broadcast above has already been sent.
        	throw new IllegalArgumentException("Showing notification with no error to show");
        }
        
        newIntent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus");
        // Brings an existing instance of the target activity forward rather than stacking a new
        // copy.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Request code 0 with FLAG_UPDATE_CURRENT, so every call reuses one PendingIntent and
        // replaces its extras with the latest target.
        PendingIntent intentPendingActivity = PendingIntentUtil.INSTANCE.getActivity(
     		   context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT, true);

        // The title doubles as the ticker text.
        String message = context.getString(notificationTitle);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setContentIntent(intentPendingActivity)
                .setTicker(message)
                .setContentTitle(message)
                .setContentText(context.getString(notificationMessage))
                .setSmallIcon(ResourceUtil.getWarningNotificationIconId())
                .setAutoCancel(true)
                .setWhen( System.currentTimeMillis() )
                .getNotification();
        // Cleared before posting, so a repeat call returns at the check above until a new
        // exception is raised.
        BlueMoonExceptionsUtil.disableBlueMoonException();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Hide Bluemoon error notification
     *
     * @param context The application context.
     */
    public static void hideNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
