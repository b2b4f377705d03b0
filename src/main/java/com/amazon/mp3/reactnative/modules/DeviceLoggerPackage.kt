/*
 * Forwards the page's log lines to the app's Log at four levels, one method per level. Tag and
 * message pass through unchanged.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.util.Log
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [DeviceLoggerModule]: the app's log, for the page's log lines.
 */
object DeviceLoggerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(DeviceLoggerModule(reactContext))
}

class DeviceLoggerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript finds the module by this name.
     */
    override fun getName() = "DeviceLogger"

    /**
     * The tag is the page's own, so its lines appear under the tags the page chooses.
     */
    @ReactMethod
    fun logDebug(tag: String, message: String) = Log.debug(tag, message)

    @ReactMethod
    fun logInfo(tag: String, message: String) = Log.info(tag, message)

    @ReactMethod
    fun logWarning(tag: String, message: String) = Log.warning(tag, message)

    @ReactMethod
    fun logError(tag: String, message: String) = Log.error(tag, message)
}
