/*
 * Promise extensions for bridge calls that log under the ReactNativeBridge tag before rejecting,
 * so JavaScript gets an error code while the native log keeps the cause.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.mp3.util.Log
import com.facebook.react.bridge.Promise

fun Promise.rejectWithProviderNotFound(providerName : String) {
    Log.error("ReactNativeBridge", "$providerName not found")
    reject("providerNotFound", providerName)
}

fun Promise.resolveOrRejectWhenNull(value : Any?, methodCall : String) {
    if (value != null) {
        resolve(value)
    } else {
        Log.warning("ReactNativeBridge", "$methodCall get null value")
        reject("notFound", methodCall)
    }
}
