/*
 * Reads A/B treatment assignments through one shared controller, which looks up the weblab
 * provider once, when the lazily created instance is first built. All three public methods go
 * through getTreatment. It falls back to treatment C when the name is null or empty, when no
 * provider was found, or when the provider returns no answer.
 */
package com.amazon.mp3.weblab

import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.WeblabProvider

class LegacyWeblabController private constructor() {

    companion object {
        private val TAG = LegacyWeblabController::class.java.simpleName

        @JvmStatic
        val instance: LegacyWeblabController by lazy { LegacyWeblabController() }
    }

    // Looked up from the registered provider instances by the provider's original class name
    private var weblabProvider: WeblabProvider? =
        Providers.providerInstances.get(getOriginalClassName(WeblabProvider::class)!!) as? WeblabProvider

    @Deprecated("Deprecated!!", ReplaceWith("getTreatment(weblab, true)"))
    fun getTreatmentAndRecordTrigger(weblab: String?): WeblabTreatment {
        // apply logs the weblab and its treatment at error level and still returns the same
        // treatment unchanged.
        return getTreatment(weblab, true).apply {
            Log.error(TAG, "Weblab: $weblab, treatment: $this")
        }
    }

    @Deprecated("Deprecated!!", ReplaceWith("getTreatment(weblab, false)"))
    fun getTreatmentAndDontTrigger(weblab: String?): WeblabTreatment {
        return getTreatment(weblab, false).apply {
            Log.error(TAG, "Weblab: $weblab, treatment: $this")
        }
    }

    /**
     * For example, getTreatment("", true) returns C without calling the provider; shouldTrigger is
     * passed to the provider as given.
     */
    fun getTreatment(weblab: String?, shouldTrigger: Boolean): WeblabTreatment =
        weblab?.takeIf { it.isNotEmpty() }?.let {
            weblabProvider?.getTreatment(it, shouldTrigger) ?: WeblabTreatment.C
        } ?: WeblabTreatment.C
}
