/*
 * Exposes "Deeplink" to JavaScript. openDeeplink parses the URL into a view intent and starts it
 * from the current activity.
 */
package com.amazon.mp3.reactnative.modules

import android.content.Intent
import android.net.Uri
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [DeeplinkModule]: opening the app's deep links.
 */
object DeeplinkPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(DeeplinkModule(reactContext))
}

class DeeplinkModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Deeplink"

    /** Opens a deep link in this app from the current activity. */
    @ReactMethod
    fun openDeeplink(url: String) {
        // Without a current activity, the link is dropped silently.
        val activity = currentActivity ?: return
        // setPackage limits resolution to this app's activities, so another app can't take the
        // link. If none of them matches, startActivity throws ActivityNotFoundException.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        )
    }
}
