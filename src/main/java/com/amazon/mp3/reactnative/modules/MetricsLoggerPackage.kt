package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.util.Log
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [MetricsLoggerModule]: the page's metric events.
 */
object MetricsLoggerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(MetricsLoggerModule(reactContext))
}

class MetricsLoggerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "MetricsLogger"

    /** Records a named page event with its value in the app's log of metrics. */
    @ReactMethod
    fun logEvent(eventName: String, value: String?) {
        Log.info(NAME, "%s: %s", eventName, value)
    }

    companion object {
        private const val NAME = "MetricsLogger"
    }
}
