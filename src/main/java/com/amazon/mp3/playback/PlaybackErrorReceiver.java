/*
 * Turns playback-error broadcasts into UI actions. onReceive reads the error type from the intent,
 * then does one of three things: asks the listener for a no-network dialog, shows a toast, or
 * builds a notification intent that the listener is asked to start. The listener is held through a
 * WeakReference, so each path that needs it checks for null and logs a warning instead. The
 * concurrency case copies the parcelable exception from the broadcast onto the new intent through
 * createConcurrencyDialogIntent, which other code can also call directly.
 */
package com.amazon.mp3.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler;
import com.amazon.mp3.playback.service.exception.PrimeStreamingConcurrencyException;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.media.playback.PlaybackException;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackErrorReceiver extends BroadcastReceiver
{
    public interface PlaybackErrorReceiverListener
    {
        void startNoNetworkDialog();

        void startActivityForIntent(final Intent intent);
    }

    private Logger mLog;
    /**
     * Weak so the receiver does not keep the listener alive. Once the listener has been collected,
     * get() returns null and the callbacks are skipped with a logged warning.
     */
    private WeakReference<PlaybackErrorReceiverListener> listenerReference;

    public PlaybackErrorReceiver(@NonNull final PlaybackErrorReceiverListener listener)
    {
        listenerReference = new WeakReference<>(listener);
        mLog = LoggerFactory.getLogger(PlaybackErrorReceiver.class.getSimpleName());
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Broadcasts with another action or a null intent are ignored. The error type extra must
        // be present, because a switch on a null enum value throws NullPointerException.
        if (intent != null && "com.amazon.mp3.playbackerror".equals(intent.getAction()))
        {
            // Stays null for branches that handle the error themselves (dialog or toast). Only a
            // non-null value is handed to the listener after the switch.
            Intent errorIntent = null;
            PlaybackException.PlaybackError error = (PlaybackException.PlaybackError) intent.getSerializableExtra("com.amazon.mp3.playbackerror_type");
            PlaybackErrorReceiverListener listener = listenerReference.get();
            switch (error)
            {
                case NetworkFailure:
                case BufferUnderrun:
                    if (listener != null)
                    {
                        listener.startNoNetworkDialog();
                    }
                    else
                    {
                        mLog.warn("Broadcast received, but no listener to handle callback");
                    }
                    break;
                case PrimeStreamingConcurrency:
                    errorIntent = getConcurrentStreamingIntent(context, intent, error);
                    break;
                // Offline with a listener present shows the no-network dialog. Online, or offline
                // with no listener, builds the notification intent instead; in the no-listener
                // case that intent then only leads to a logged warning.
                case GenericStreaming:
                    if (!ConnectivityUtil.hasAnyInternetConnection(context) && listener != null)
                    {
                        listener.startNoNetworkDialog();
                    }
                    else
                    {
                        errorIntent = PlaybackErrorHandler.getNotificationIntent(context, error);
                    }
                    break;
                case StreamingRestriction:
                case StreamingVideoRestriction:
                case Cirrus:
                case ConnectionLimit:
                case ContentNotEligible:
                case CustomerNotEligible:
                case DMLS:
                case FileNotFound:
                case InsufficientStorage:
                case InvalidFile:
                case InvalidParameter:
                case GenericDrm:
                case GenericHLSPlayer:
                case GenericProgressivePlayer:
                case GenericLocalPlayer:
                case GenericChromecastPlayer:
                case ChromecastPlayerHttp:
                case Payment:
                case RegistrationError:
                case SignedOut:
                case StreamingPlayback:
                case StreamingPlaybackLocal:
                case StreamingPlaybackRemote:
                case TOU:
                case StreamingServiceError:
                case LocalFileNotFound:
                case DrmFileNotFound:
                case DeviceRooted:
                case SecondaryStorageNotFound:
                case ThrottlingLimitReached:
                case UnknownFailure:
                case DeviceOffline:
                case InvalidStationSeed:
                    errorIntent = PlaybackErrorHandler.getNotificationIntent(context, error);
                    break;
                // Any error type not listed above shows a short toast with the broadcast's
                // message. It falls back to PlaybackErrorHandler.DEFAULT_ERROR_TOAST when the
                // message extra is null or empty.
                default:
                    String message = intent.getStringExtra("com.amazon.mp3.playbackerror_message");
                    if (TextUtils.isEmpty(message))
                    {
                        message = PlaybackErrorHandler.DEFAULT_ERROR_TOAST;
                    }
                    BauhausToastUtils.showDefaultToast(context, message, Toast.LENGTH_SHORT);
                    break;
            }

            if (errorIntent != null)
            {
                if (listener != null)
                {
                    listener.startActivityForIntent(errorIntent);
                }
                else
                {
                    mLog.warn("Broadcast received, but no listener to handle callback");
                }
            }
        }
    }

    /**
     * Builds the intent from the parcelable extra carried by the broadcast, not from the exception
     * attached to the enum value.
     */
    private Intent getConcurrentStreamingIntent(final Context context, final Intent playbackErrorIntent, final PlaybackException.PlaybackError playbackError)
    {
        PrimeStreamingConcurrencyException exception = (PrimeStreamingConcurrencyException) playbackError.getException();
        return createConcurrencyDialogIntent(context, (PrimeStreamingConcurrencyException)playbackErrorIntent
                .getParcelableExtra("com.amazon.mp3.playbackerror_parcelable"));
    }

    /**
     * Starts from the generic notification intent for PrimeStreamingConcurrency and attaches the
     * exception under the same extra key that onReceive reads. An intent built here therefore
     * carries the payload in the form the receiving side expects.
     */
    public static Intent createConcurrencyDialogIntent(final Context context, final PrimeStreamingConcurrencyException extraException)
    {
        Intent concurrencyIntent = PlaybackErrorHandler.getNotificationIntent(context, PlaybackException.PlaybackError.PrimeStreamingConcurrency);
        concurrencyIntent.putExtra("com.amazon.mp3.playbackerror_parcelable", (Parcelable) extraException);
        return concurrencyIntent;
    }
}
