package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.data.WeblabTreatment

/**
 * A weblab's allocation at one moment. Reading it through [getTreatmentAndTrigger] also records
 * the customer's exposure to the treatment.
 */
class WeblabTreatmentSnapshot(
    val weblab: String,
    val treatment: WeblabTreatment?,
    private val trigger: (String, WeblabTreatment) -> WeblabTriggerResult
) {
    /**
     * @return the treatment, or null when none is allocated; the callback gets the trigger's
     * outcome
     */
    fun getTreatmentAndTrigger(triggerResultCallback: ((WeblabTriggerResult) -> Unit)?): WeblabTreatment? {
        val current = treatment ?: return null
        val result = trigger(weblab, current)
        triggerResultCallback?.invoke(result)
        return current
    }
}
