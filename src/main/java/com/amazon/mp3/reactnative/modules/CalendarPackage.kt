/*
 * Exposes one call to JavaScript under the module name "Calendar". addEvent builds an insert
 * intent for the calendar provider's events and starts it from the current activity, so the user
 * finishes and saves the event in a calendar app.
 */
package com.amazon.mp3.reactnative.modules

import android.content.Intent
import android.provider.CalendarContract
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [CalendarModule]: adding events to the user's calendar.
 */
object CalendarPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(CalendarModule(reactContext))
}

class CalendarModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Calendar"

    /** Opens the calendar app to add an event, with times in epoch milliseconds. */
    @ReactMethod
    fun addEvent(title: String, startTimeMs: Double, endTimeMs: Double) {
        // With no current activity, the call does nothing and the page gets no error.
        val activity = currentActivity ?: return
        // JavaScript numbers arrive as Double, and toLong drops any fraction, so 1500.9 becomes
        // 1500 ms.
        activity.startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMs.toLong())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMs.toLong())
        )
    }
}
