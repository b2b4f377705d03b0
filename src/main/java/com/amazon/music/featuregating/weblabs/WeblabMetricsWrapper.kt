package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.MetricsWrapper

/**
 * Builds one FlexWrapper per weblab problem. The name field identifies the event; str1 holds the
 * weblab or the reason.
 */
object WeblabMetricsWrapper {
    fun clientInitFailed(reason: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("weblabClientInitFailed")
            .withStr1(reason)
            .build()

    fun noTreatmentSnapshotReturned(weblab: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("weblabNoTreatmentSnapshotReturned")
            .withStr1(weblab)
            .build()

    fun noTreatmentReturned(weblab: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("weblabNoTreatmentReturned")
            .withStr1(weblab)
            .build()

    fun trackUnregisteredWeblab(weblab: String): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("weblabUnregistered")
            .withStr1(weblab)
            .build()

    /**
     * str1 holds the tag, str2 the failed method and str3 the exception message.
     */
    fun trackException(tag: String?, method: String, exception: Exception): MetricsWrapper =
        FlexWrapper.Builder()
            .withName("weblabException")
            .withStr1(tag)
            .withStr2(method)
            .withStr3(exception.message ?: exception.javaClass.simpleName)
            .build()
}
