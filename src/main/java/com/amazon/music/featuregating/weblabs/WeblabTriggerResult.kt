package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.data.WeblabTreatment

/**
 * The outcome of recording that the customer was exposed to a weblab treatment.
 */
data class WeblabTriggerResult(
    val weblab: String,
    val treatment: WeblabTreatment,
    val isSuccess: Boolean
)
