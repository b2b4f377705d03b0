/*
 * Opens a React Native destination either as its own activity or as a fragment inside the current
 * host. startExperience works out the locale tag, the profiling flag and a start timestamp once,
 * then hands them to one of two builders. Both builders put the same four string props into a
 * Bundle, as intent extras for the activity or as launch options for the fragment, so the React
 * side gets the same props either way. Modal presentation styles pick the activity; every other
 * style swaps the fragment into the host's screen.
 */
package com.amazon.mp3.reactnative

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.ATCWebActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.music.destination.ReactNativeDestination

class GenericReactExperienceInitializer {
    /**
     * These keys name the initial props read by the React app, and both builders use the same set.
     */
    private val INITIAL_PROP_LOCALE = "locale"
    private val INITIAL_PROP_ROUTE = "route"
    private val INITIAL_PROP_PERF_PROFILING_ENABLED = "performanceProfilingEnabled"
    private val INITIAL_PROP_NATIVE_NAVIGATION_START_TIME = "nativeNavigationStartTime"
    public fun startExperience(destination: ReactNativeDestination, hostActivity: FragmentActivity) {
        TraceWrapper.beginSection(TAG, "startExperience")
        val language = AppDisplayLanguageSetting.getDisplayLanguage(hostActivity)
        // An unknown or unmapped display language falls back to the EN_US locale instead of
        // failing.
        val appLocale = AppLocales.fromValue(language) ?: AppLocales.EN_US_LOCALE
        val languageTag = appLocale.entryValue.toLanguageTag()
        val performanceProfilingEnabled = Feature.react_native_performance_profiling.isEnabled()
        // Taken before the activity or fragment is built, so the React side can time the
        // navigation from this point.
        val currentTimeInMilliseconds = System.currentTimeMillis()
        // Only the exact strings "modal" and "fullScreenModal" open a separate activity; any other
        // value, including null, takes the fragment path.
        if (destination.presentationStyle == "modal" || destination.presentationStyle == "fullScreenModal") {
            val rnActivity = createRNActivity(destination.path, hostActivity, languageTag, performanceProfilingEnabled, currentTimeInMilliseconds)
            hostActivity.startActivity(rnActivity)
        } else {
            val rnFragment = createRNFragment(destination.path, languageTag, performanceProfilingEnabled, currentTimeInMilliseconds)
            // There is no else branch: for any other host type the fragment is built but never
            // shown.
            when (hostActivity) {
                is MusicHomeActivity -> {
                    hostActivity.changeScreenFragment(rnFragment, true, true, true)
                }
                is NowPlayingFragmentActivity -> {
                    hostActivity.changeScreenFragment(rnFragment, true, true, true)
                }
                is ATCWebActivity -> {
                    hostActivity.changeScreenFragment(rnFragment)
                }
            }
        }
        TraceWrapper.endSection(TAG, "startExperience")
    }

    /**
     * Returns an intent for GenericReactActivity rather than starting it; the caller starts it.
     */
    private fun createRNActivity(
        path: String,
        activity: FragmentActivity,
        language: String,
        performanceProfilingEnabled: Boolean,
        currentTimeInMilliseconds: Long
    ): Intent {
        TraceWrapper.beginSection(TAG, "createRNActivity")
        val intent = Intent(activity, GenericReactActivity::class.java)
        val intentExtras = Bundle()
        intentExtras.putString(INITIAL_PROP_ROUTE, path)
        intentExtras.putString(INITIAL_PROP_LOCALE, language)
        // Every prop is stored as a string, so a flag of true arrives as "true" and the timestamp
        // as its decimal digits.
        intentExtras.putString(INITIAL_PROP_PERF_PROFILING_ENABLED, performanceProfilingEnabled.toString())
        intentExtras.putString(INITIAL_PROP_NATIVE_NAVIGATION_START_TIME, currentTimeInMilliseconds.toString())
        intent.putExtras(intentExtras)
        TraceWrapper.endSection(TAG, "createRNActivity")
        return intent
    }

    private fun createRNFragment(
        path: String,
        language: String,
        performanceProfilingEnabled: Boolean,
        currentTimeInMilliseconds: Long
    ): GenericReactFragment {
        TraceWrapper.beginSection(TAG, "createRNFragment")
        val intentExtras = Bundle()
        intentExtras.putString(INITIAL_PROP_ROUTE, path)
        intentExtras.putString(INITIAL_PROP_LOCALE, language)
        intentExtras.putString(INITIAL_PROP_PERF_PROFILING_ENABLED, performanceProfilingEnabled.toString())
        intentExtras.putString(INITIAL_PROP_NATIVE_NAVIGATION_START_TIME, currentTimeInMilliseconds.toString())
        val builder = GenericReactFragment.Builder()
            .setComponentName("DragonFly")
            .setLaunchOptions(intentExtras)
        // also closes the trace section after build so the traced span covers fragment creation.
        return builder.build().also {
            TraceWrapper.endSection(TAG, "createRNFragment")
        }
    }

    companion object {
        private val TAG: String = GenericReactExperienceInitializer::class.java.simpleName
    }

}
