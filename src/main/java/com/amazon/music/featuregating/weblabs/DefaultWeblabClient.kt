/*
 * Keeps a map from weblab name to treatment that is built from preference stores when the client
 * is made, rebuilt on triggerUpdate and patched on lockWeblab. treatmentSnapshot reads that map
 * and hands out a snapshot whose callback counts each trigger under a "weblab:treatment" key, so
 * exposure is counted only when the snapshot is triggered.
 */
package com.amazon.music.featuregating.weblabs

import android.content.Context
import android.content.SharedPreferences
import com.amazon.music.platform.data.WeblabTreatment

/**
 * Weblab client kept on the device. Allocations are read from the shared preferences
 * "weblab_allocations" (weblab name to treatment), which the allocation service or a test writes;
 * a weblab without an allocation gets its default treatment. Locks, set from the debug settings,
 * win over allocations. Each trigger counts the exposure in "weblab_triggers".
 */
internal class DefaultWeblabClient(
    context: Context,
    private val isAuthenticated: Boolean,
    private val weblabs: List<WeblabDescriptor>,
    customerInfo: WeblabCustomerInfo,
    private val clientInfo: WeblabClientInfo,
    private val metrics: WeblabMetrics
) : WeblabClient {

    private val allocations: SharedPreferences =
        context.applicationContext.getSharedPreferences("weblab_allocations", Context.MODE_PRIVATE)
    private val locks: SharedPreferences =
        context.applicationContext.getSharedPreferences("weblab_locks", Context.MODE_PRIVATE)
    private val triggers: SharedPreferences =
        context.applicationContext.getSharedPreferences("weblab_triggers", Context.MODE_PRIVATE)

    @Volatile
    override var customerInfo: WeblabCustomerInfo = customerInfo

    /**
     * Built after the preference fields above, which it reads; it is replaced as a whole, never
     * changed in place, and volatile so other threads see each new map.
     */
    @Volatile
    private var snapshot: Map<String, WeblabTreatment> = readAllocations()

    private fun readAllocations(): Map<String, WeblabTreatment> =
        weblabs.associate { weblab ->
            val locked = locks.getString(weblab.name, null)
            val allocated = allocations.getString(weblab.name, null)
            // A lock wins over an allocation: locked "T1" with allocated "C" gives T1, and neither
            // gives the default treatment.
            weblab.name to ((locked ?: allocated)?.let { WeblabTreatment.from(it) } ?: weblab.defaultTreatment)
        }

    override fun treatmentSnapshot(weblabName: String): WeblabTreatmentSnapshot? {
        // Unregistered names get null even if a lock added them to the map.
        if (weblabs.none { it.name == weblabName }) {
            return null
        }
        return WeblabTreatmentSnapshot(weblabName, snapshot[weblabName]) { weblab, treatment ->
            try {
                // Counts start at 0, so a first trigger of weblab W in treatment T1 stores 1 under
                // "W:T1".
                val key = "$weblab:${treatment.treatment}"
                triggers.edit().putInt(key, triggers.getInt(key, 0) + 1).apply()
                WeblabTriggerResult(weblab, treatment, true)
            } catch (e: Exception) {
                // Failures are reported and returned as an unsuccessful result rather than thrown.
                metrics.trackException(TAG, "trigger", e)
                WeblabTriggerResult(weblab, treatment, false)
            }
        }
    }

    override fun triggerUpdate(force: Boolean) {
        snapshot = readAllocations()
    }

    override fun lockWeblab(weblabName: String, treatment: WeblabTreatment) {
        locks.edit().putString(weblabName, treatment.treatment).apply()
        // Patches the map directly, so the lock is seen at once.
        snapshot = snapshot + (weblabName to treatment)
    }

    override fun unlockWeblab(weblabName: String) {
        locks.edit().remove(weblabName).apply()
        // Rereads so the weblab returns to its allocation or default.
        triggerUpdate(true)
    }

    private companion object {
        val TAG: String = DefaultWeblabClient::class.java.simpleName
    }
}
