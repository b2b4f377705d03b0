/*
 * Lets JavaScript ask "Notification" whether the app may post notifications. The answer comes
 * straight from NotificationManagerCompat on each call.
 */
package com.amazon.mp3.reactnative.modules

import androidx.core.app.NotificationManagerCompat
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [NotificationModule]: the app's notification permission.
 */
object NotificationPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(NotificationModule(reactContext))
}

class NotificationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Notification"

    /** Resolves with whether the user lets the app post notifications. */
    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        // This is the app-wide switch; blocked single channels don't change the result.
        promise.resolve(NotificationManagerCompat.from(reactApplicationContext).areNotificationsEnabled())
    }
}
