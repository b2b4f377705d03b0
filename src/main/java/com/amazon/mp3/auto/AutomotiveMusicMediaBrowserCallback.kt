/*
 * Connects the automotive app to a shared media browser through callbacks for authentication,
 * sign-out, locale and connectivity events. configureMediaBrowser is the common setup step: the
 * authentication-completed and locale-change handlers both run it before fetching the home page.
 * When authentication is needed, nothing is opened directly; the media session is put into an
 * error state that carries a sign-in action. Sign-out releases the session, schedules a restart of
 * the music service and ends the process.
 */
package com.amazon.mp3.auto

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.auto.signin.AutomotiveSignInFlowLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.find.dagger.SearchServiceConfigurationProvider
import com.amazon.mp3.intents.PendingIntentUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.AutoMusicMediaBrowserCallback
import com.amazon.music.media.auto.util.CredentialStorage
import com.amazon.music.media.auto.util.PlaybackStateUtility

/**
 * Implementation of AutoMusicMediaBrowserCallback for Android Automotive OS platform
 */
class AutomotiveMusicMediaBrowserCallback : AutoMusicMediaBrowserCallback {

    /**
     * Both callers run this before fetchHomePage, so the home page request is made after the
     * credentials and the search service configuration have been set.
     */
    override fun configureMediaBrowser(context: Context, autoMediaBrowser: AutoMediaBrowser) {
        // get Credentials and share them with MediaBrowser
        CredentialUtil.configureCredentials(context, autoMediaBrowser)
        // Set Service Config for SearchAPI
        autoMediaBrowser.configureSearchService(SearchServiceConfigurationProvider(context).configuration)
    }

    override fun onAuthenticationCompleted(context: Context, autoMediaBrowser: AutoMediaBrowser) {
        Log.debug(TAG, "AutomotiveMusicMediaBrowserCallback.onAuthenticationCompleted() called")
        configureMediaBrowser(context, autoMediaBrowser)
        autoMediaBrowser.fetchHomePage()
    }

    /**
     * The sign-in activity is not started here; it is wrapped in a PendingIntent and attached to
     * an authentication-expired error state, which the car's media UI can offer as a button with
     * the label set below.
     */
    override fun onAuthenticationRequired(context: Context, mediaSession: MediaSessionCompat) {
        Log.debug(TAG, "AutomotiveMusicMediaBrowserCallback.onAuthenticationRequired() called")
        val signInIntent = Intent(context, AutomotiveSignInFlowLauncherActivity::class.java)
        val signInPendingIntent = PendingIntentUtil.getActivity(context, 0, signInIntent, 0, true)
        val extras = Bundle()
        extras.putString(
            "android.media.extras.ERROR_RESOLUTION_ACTION_LABEL",
            context.getString(R.string.dmusic_automotive_authentication_sign_in_button)
        )
        extras.putParcelable("android.media.extras.ERROR_RESOLUTION_ACTION_INTENT", signInPendingIntent)
        PlaybackStateUtility.setErrorPlaybackState(
            mediaSession,
            context, extras,
            PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED,
            context.getString(R.string.dmusic_automotive_authentication_message)
        )
    }

    override fun onSignOut(context: Context, mediaSession: MediaSessionCompat) {
        Log.debug(TAG, "onSignOut() called")
        // Only the automotive package is restarted; in any other package this method does nothing
        // after logging.
        if (context.packageName == "com.amazon.mp3.automotiveOS") {
            mediaSession.release()
            Log.debug(TAG, "Restarting app process for a clean media session")
            val mStartActivity = Intent(context, AutoMusicService::class.java)
            // The request code comes from the current time, and FLAG_CANCEL_CURRENT replaces any
            // matching PendingIntent, so each sign-out gets a new restart intent.
            val mHashCode = System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntentUtil.getService(context, mHashCode, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT, true)
            val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Indexed assignment calls AlarmManager.set with an RTC alarm 100 ms from now. The
            // alarm starts AutoMusicService after exit(0) below has ended this process, so it must
            // be set first.
            mAlarmManager[AlarmManager.RTC, System.currentTimeMillis() + 100] = pendingIntent
            System.exit(0)
        }
    }

    override fun onLocalChange(context: Context, credentialStorage: CredentialStorage, autoMediaBrowser: AutoMediaBrowser) {
        // Without a signed-in account there are no credentials to configure, so the method returns
        // without reconfiguring the browser or refetching the home page.
        if (!AccountCredentialUtil.get(context).isSignedIn) {
            Log.error(TAG, "onLocaleChange called but user is not signed in.Unable to initialize credentials")
            return
        }
        Log.debug(TAG, "AutomotiveMusicMediaBrowserCallback.onLocaleChange() called")
        configureMediaBrowser(context, autoMediaBrowser)
        autoMediaBrowser.fetchHomePage(true)
    }

    /**
     * True only when there is an internet connection, the account is signed in and sign-in is
     * complete; evaluation stops at the first false check.
     */
    override fun onConnectivityChange(context: Context): Boolean {
        return ConnectivityUtil.hasAnyInternetConnection(context) &&
                AccountCredentialUtil.get(context).isSignedIn &&
                AccountCredentialUtil.get(context).isSignInComplete
    }

    companion object {
        private val TAG = AutomotiveMusicMediaBrowserCallback::class.java.simpleName
    }
}
