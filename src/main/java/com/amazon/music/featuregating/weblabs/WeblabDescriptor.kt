/*
 * Names a weblab and its fallback treatment, which is C unless given.
 */
package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.data.WeblabTreatment

data class WeblabDescriptor(
    val name: String,
    val defaultTreatment: WeblabTreatment = WeblabTreatment.C
)
