/*
 * Runs the local cleanup after an account is signed out and refuses to run on the main thread. It
 * clears now-playing, the widget and lyrics, and signs metrics out. It wipes stored credentials,
 * settings and app state and records the sign-out event. It also resets car-mode preferences, the
 * session id, a dialog flag, Branch identity and the Branch event subscription.
 */
package com.amazon.mp3.account.map;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.ClearAccountStateHandler;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.signintasks.BranchEventTask;
import com.amazon.mp3.account.signintasks.BranchIdentityTask;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.language.preference.util.LocaleManager;
import com.amazon.mp3.library.dialog.PurchasedStorageLocationChangeDialog;
import com.amazon.mp3.lyrics.LyricsManager;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.languagepreference.LanguagePreference;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.signin.SignInTaskCache;

public class PostAccountDeregister {
    private static final String TAG = PostAccountDeregister.class.getSimpleName();

    public void onSignOut(@NonNull final Context context) {
        // The check compares against the main looper's thread, so it also works on threads that
        // have no looper of their own; a main-thread call throws before any cleanup step runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Cannot call this method on the main thread.");
        }

        Log.info(TAG, "Executing on user sign out tasks");

        clearPlaybackState(context);

        MetricsHolder.getManager().handleSignout();

        clearAccountState(context);

        CarModeUtility.INSTANCE.clearCarModePreferences(context);

        AmazonApplication.getAuthInfoMAPR5().resetSessionId();

        PurchasedStorageLocationChangeDialog.Companion.resetDialogShownState(context);

        BranchIdentityTask.clearBranchIdentity();

        BranchEventTask.cancelEventSubscription();

        Log.debug(TAG, "onSignOut is processed in PostAccountDeregister");
    }

    private void clearPlaybackState(@NonNull final Context context) {
        // Now playing is closed with ACCOUNT_REMOVED as the reason, then the widget is refreshed
        // where supported so it shows the cleared state.
        NowPlayingUtil.clearAndFinishNowPlaying(context, PlayStateMutationReason.ACCOUNT_REMOVED);

        if (PlayerWidgetController.isSupported()) {
            PlayerWidgetController.getInstance().updateWidget();
        }

        LyricsManager.removeAllLyrics(context);
    }

    private void clearAccountState(@NonNull final Context context) {
        // On the automotive package, playback data is kept and the player is not re-initialized.
        // Every other package clears playback data and starts a fresh player before credentials
        // are removed.
        if (!context.getPackageName().equals("com.amazon.mp3.automotiveOS")) {
            Log.debug(TAG, "clearAccountState: clearing playback data and " +
                    "starting PlaybackInitializationHelper");
            // Clear playback state
            Playback.getInstance().clearData();
            // Re-init player
            new PlaybackInitializationHelper(context).init();
        } else {
            Log.debug(TAG, "clearAccountState: Not clearing playback data");
        }

        // Remove stored credentials and settings
        AccountCredentialUtil.get(context).removeCredentialsAndSettings();

        // Clear account context
        AccountManagerSingleton.get().onUserSignedOut();

        new ClearAccountStateHandler(context).clearAppState();

        // Save the sign-out event
        new SignInTaskCache(context).saveSignOutEvent();

        // Language and locale preferences are reset last, after the account context has already
        // been signed out.
        LanguagePreference.onUserSignOut(context);

        LocaleManager.INSTANCE.onUserSignOut();

        Log.debug(TAG, "clearAccountState is done");
    }
}
