package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.data.WeblabTreatment

/**
 * Gives the treatments the customer is allocated in each registered weblab.
 */
interface WeblabClient {
    /** The customer treatments are allocated for; setting it takes effect on the next update. */
    var customerInfo: WeblabCustomerInfo

    /** The current allocation of the weblab, or null when it is not registered. */
    fun treatmentSnapshot(weblabName: String): WeblabTreatmentSnapshot?

    /** Refreshes the allocations; force refreshes even when they are current. */
    fun triggerUpdate(force: Boolean)

    /** Pins the weblab to a treatment until it is unlocked. */
    fun lockWeblab(weblabName: String, treatment: WeblabTreatment)

    fun unlockWeblab(weblabName: String)
}
