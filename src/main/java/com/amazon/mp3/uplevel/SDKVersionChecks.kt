/*
 * Lets an implementer set a minimum API level once and run lambdas only when the device's SDK_INT
 * reaches it, optionally with a fallback.
 */
package com.amazon.mp3.uplevel

import android.os.Build

interface SDKVersionChecks {
    val compareSDK: Int

    fun invokeTargetSdkFunction(call: () -> Unit) {
        // The check is inclusive: with compareSDK 33, an API 33 device runs the call.
        if (Build.VERSION.SDK_INT >= compareSDK) {
            call()
        }
    }

    fun invokeTargetSdkFunctionOrElse(forThisSDKDo: () -> Unit, elseDo: () -> Unit) {
        if (Build.VERSION.SDK_INT >= compareSDK) {
            forThisSDKDo()
        } else {
            elseDo()
        }
    }

    /**
     * Returns the chosen lambda's result, so callers can pick version-specific values.
     */
    fun <T> invokeTargetSdkFunctionOrElse(forThisSDKDo: () -> T, elseDo: () -> T): T {
        return if (Build.VERSION.SDK_INT >= compareSDK) {
            forThisSDKDo()
        } else {
            elseDo()
        }
    }
}
