/*
 * Keeps one process-wide Waze audio SDK handle and acts as both the SDK's connection callback and
 * its navigation listener. connectToWazeIfNeeded uses a feature flag and the current handle to
 * decide whether initializeWazeSdk must build a new SDK instance. onDisconnected clears the
 * handle, so the next connect call rebuilds it. Changes to the navigation screen go to the single
 * registered status listener, and the other navigation callbacks are ignored.
 */
package com.amazon.mp3.auto.waze

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.mp3.intents.PendingIntentUtil
import com.amazon.mp3.util.Log
import com.amazon.music.featureflag.FeatureFlagUnavailableException
import com.amazon.music.find.R
import com.amazon.music.media.auto.AllowedMediaBrowserCaller
import com.waze.sdk.WazeAudioSdk
import com.waze.sdk.WazeAudioSdk.NavigationListener
import com.waze.sdk.WazeAudioSdkSettings
import com.waze.sdk.WazeSdkCallback
import com.waze.sdk.WazeSdkConstants.WazeInstructions
import com.waze.sdk.WazeSdkUtils

/**
 * Handles the connection to the Waze SDK
 */
public object WazeSdkConnection: WazeSdkCallback, NavigationListener {
    private var wazeAudioSdk: WazeAudioSdk? = null
    /**
     * Only one listener is held, so each set call replaces the previous one.
     */
    private var wazeNavigationStatusListener: WazeNavigationStatusListener? = null

    private val TAG = WazePlaybackService::class.java.simpleName

    override fun onInstructionUpdated(instructionCode: WazeInstructions) {
    }

    override fun onInstructionDistanceUpdated(distance: String?, instructionCode: Int) {
    }

    override fun onStreetNameChanged(newStreetName: String?) {
    }

    override fun onRoundaboutExitUpdated(exitDistance: Int) {
    }

    override fun onTrafficSideUpdated(isRightHanded: Boolean) {
    }

    /**
     * Reports whether the Waze navigation screen is showing; the update is dropped if no listener
     * has been set.
     */
    override fun onNavigationStatusChanged(navigationActivityOnScreen: Boolean) {
        wazeNavigationStatusListener?.onNavigationStatusChanged(navigationActivityOnScreen)
    }

    override fun onConnected() {
        Log.debug(TAG, "Waze SDK connected.")
    }

    override fun onDisconnected(reason: Int) {
        // With the handle cleared, isWazeSdkConnected returns false and the next
        // connectToWazeIfNeeded call reinitializes the SDK.
        wazeAudioSdk = null
        Log.debug(TAG, "Waze SDK disconnected: $reason")
    }

    fun connectToWazeIfNeeded(context: Context, redirectToWaze: Boolean) {
        // If the flag lookup throws, the feature is treated as off and no connection is attempted.
        val wazeFlagOn = try {
            FeatureFlagsProvider.getFeatureFlagProvider().isWazeIntegrationEnabled
        } catch (e: FeatureFlagUnavailableException) {
            Log.error(TAG, "Did not access feature flag WAZE_INTEGRATION successfully with " +
                    "error message: ${e.message}")
            false
        }

        // Initializes only when the flag is on and there is either no handle yet or the existing
        // handle reports that it is not connected. With the flag off nothing happens, even if a
        // handle exists.
        if (wazeAudioSdk == null && wazeFlagOn) {
            initializeWazeSdk(context, redirectToWaze)
        } else {
            if (wazeFlagOn && wazeAudioSdk != null) {
                if (!wazeAudioSdk!!.isConnected) {
                    initializeWazeSdk(context, redirectToWaze)
                }
            }
        }
    }

    private fun initializeWazeSdk(context: Context, redirectToWaze: Boolean) {
        // The theme colour passed to Waze depends on the isSonicRushEnabled capability.
        val accentColor = if(AmazonApplication.getCapabilities().isSonicRushEnabled){
            context.resources.getColor(R.color.cyan_accent)
        } else {
            context.resources.getColor(com.amazon.mp3.automotiveOS.R.color.bauhaus_accent)
        }
        // On an unsupported Waze version no SDK is created and the handle keeps its previous
        // value.
        if (WazeAudioSdk.isWazeVersionSupported(context)) {
            wazeAudioSdk = WazeAudioSdk.init(context, WazeAudioSdkSettings.Builder()
                .setOpenMeIntent(PendingIntentUtil.getActivity(
                    context,
                    0,
                    Intent(context, MusicHomeActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ))
                .setThemeColor(accentColor)
                .build(),
                this)

            wazeAudioSdk?.setNavigationListener(this)
        }

        // When a redirect is requested and the version is supported, Waze is launched only if the
        // package manager returns a launch intent. Otherwise the Play Store page for Waze is
        // opened.
        if (redirectToWaze && WazeAudioSdk.isWazeVersionSupported(context)) {
            context.packageManager
                .getLaunchIntentForPackage(AllowedMediaBrowserCaller.WAZE.packageName)?.let {
                    context.startActivity(it)
                }
        } else if (redirectToWaze) {
            WazeSdkUtils.openWazeInPlayStore(context)
        }
    }

    fun disconnectFromWaze() {
        wazeAudioSdk?.disconnect()
    }

    fun isWazeSdkConnected(): Boolean {
        return wazeAudioSdk?.isConnected ?: false
    }

    fun setWazeNavigationStatusListener(wazeNavigationStatusListener: WazeNavigationStatusListener) {
        this.wazeNavigationStatusListener = wazeNavigationStatusListener
    }
}
