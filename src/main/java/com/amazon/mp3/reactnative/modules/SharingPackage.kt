/*
 * Lets JavaScript open Android's share sheet for a piece of plain text through "Sharing".
 */
package com.amazon.mp3.reactnative.modules

import android.content.Intent
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [SharingModule]: sharing from the page.
 */
object SharingPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(SharingModule(reactContext))
}

class SharingModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Sharing"

    /** Opens the share sheet for the text (usually a link). */
    @ReactMethod
    fun share(text: String) {
        // With no current activity, nothing is shown.
        val activity = currentActivity ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping in a chooser with no title shows the app list every time, instead of a
        // remembered default app.
        activity.startActivity(Intent.createChooser(send, null))
    }
}
