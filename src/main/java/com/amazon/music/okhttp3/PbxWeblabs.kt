/*
 * Weblabs, each read through its own WeblabEncapsulation that asks the provider at most once a
 * minute and re-triggers every 30 minutes.
 */
package com.amazon.music.okhttp3

import androidx.annotation.VisibleForTesting
import com.amazon.music.platform.data.WeblabTreatment
import kotlin.time.Duration.Companion.minutes

enum class PbxWeblabs(val weblabName: String) {
    REQUEST_PRIORITIZATION("DM_PBX_UNIFIED_HTTP_ANDROID_PRIORITY_738483"),

    @VisibleForTesting
    TEST_ITEM("TEST_123");

    private val weblabEncapsulation = WeblabEncapsulation(weblabName, 1.minutes)

    internal fun isTreatment(treatment: WeblabTreatment): Boolean = weblabEncapsulation.treatment == treatment

    /**
     * Returns defaultValue when the current treatment has no entry or maps to null, e.g. {T1 to 5}
     * with default 0 gives 0 under C.
     */
    internal fun <T> valueForTreatment(
        valueMap: Map<WeblabTreatment, T>,
        defaultValue: T
    ): T = weblabEncapsulation.valueForTreatment(valueMap) ?: defaultValue
}
