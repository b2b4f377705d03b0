package com.amazon.mp3.reactnative.modules

import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Registers [ToastModule], bound to [hostActivity]; with no host activity the module uses React's
 * current activity.
 */
class ToastPackage(private val hostActivity: FragmentActivity?) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(ToastModule(reactContext, hostActivity))
}
