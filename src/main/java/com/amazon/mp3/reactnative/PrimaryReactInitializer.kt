/*
 * Sets up a React Native host that loads the bundled "index.android.bundle" asset with the Hermes
 * engine and with developer support turned off. The package list combines the autolinked packages
 * with the app's own native-module packages. Those app packages receive a host FragmentActivity,
 * which is either set explicitly or taken from the current activity the first time packages are
 * requested. initializeBridge starts building the React context, wrapped in a trace section.
 */
package com.amazon.mp3.reactnative

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.reactnative.modules.AmazonNativeModules
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.skyfire.platform.Log
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.defaults.DefaultReactNativeHost

/**
 * This class initializes the React Native environment.
 */
class PrimaryReactInitializer(application: Application) : DefaultReactNativeHost(application) {

    /**
     * Stays null if nothing has been set and no FragmentActivity is current when packages are
     * built; in that case null is what getNativeModulePackages receives.
     */
    private var hostActivity: FragmentActivity? = null
    private val TAG = PrimaryReactInitializer::class.java.simpleName

    override fun getPackages(): List<ReactPackage?> {
        val packages: MutableList<ReactPackage?> = PackageList(this).packages

        // The current activity is looked up only when none is stored, so an activity passed to
        // setHostActivity beforehand takes precedence and is never replaced here.
        if(hostActivity == null) {
            val activity = AndroidUtils.getCurrentActivity()
            if (activity is FragmentActivity) {
                setHostActivity(activity)
            }
        }
        packages.addAll(AmazonNativeModules.getNativeModulePackages(hostActivity))
        return packages
    }

    override fun getBundleAssetName(): String = "index.android.bundle"

    override fun getJSMainModuleName(): String = "index"

    override fun getUseDeveloperSupport(): Boolean = false

    override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory = HermesExecutorFactory()

    fun initializeBridge() {
        TraceWrapper.beginSection(TAG, "initializeBridge")
        // The trace section and the log line cover only the start of context creation, which
        // continues in the background.
        reactInstanceManager.createReactContextInBackground()
        Log.debug(TAG,"React Native bridge initialization via createReactContextInBackground started")
        TraceWrapper.endSection(TAG, "initializeBridge")
    }

    /*
        Sets the host activity that is handed to the native module packages.
     */
    fun setHostActivity(hostActivity: FragmentActivity) {
        this.hostActivity = hostActivity
    }

}
