/*
 * Hosts a React Native app in its own activity: it initialises native library loading, starts the
 * "DragonFly" component in a new root view with the intent's extras as initial props, and makes
 * that view the whole content.
 */
package com.amazon.mp3.reactnative

import android.os.Bundle

import com.amazon.mp3.performance.TraceWrapper
import com.facebook.react.ReactActivity
import com.facebook.react.ReactRootView
import com.facebook.soloader.SoLoader

class GenericReactActivity : ReactActivity() {
    private lateinit var reactRootView: ReactRootView

    public companion object {
        private val TAG: String = GenericReactActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of the saved state, so the base class restores nothing from an
        // earlier instance.
        super.onCreate(null)
        TraceWrapper.beginSection(TAG, "onCreate")
        SoLoader.init(this, false)

        reactRootView = ReactRootView(this)
        val extras = intent.extras
        reactRootView.startReactApplication(reactInstanceManager, "DragonFly", extras)
        setContentView(reactRootView)
        TraceWrapper.endSection(TAG, "onCreate")
    }

    /**
     * Widens the inherited method to public so outside code can run the default back handling.
     */
    public override fun invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed()
    }
}
