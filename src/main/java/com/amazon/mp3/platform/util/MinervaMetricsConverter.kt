package com.amazon.mp3.platform.util

import com.amazon.minerva.client.thirdparty.api.MetricEvent
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory
import com.amazon.mp3.util.Log
import com.amazon.music.platform.metrics.event.MinervaWrapper

/**
 * A helper class to convert a [MinervaWrapper] to a Minerva [MetricEvent] that can be recorded.
 */
object MinervaMetricsConverter {
    private val TAG = MinervaMetricsConverter::class.java.simpleName

    /**
     * Builds the event from the wrapper's group and schema, with the key/value pairs of its
     * paramList followed by its metrics map (entries with a null value are left out). Returns null
     * when the group or schema is missing or the keys can't be added.
     */
    fun convertToMinervaEvent(minervaWrapper: MinervaWrapper): MetricEvent? {
        val groupId = minervaWrapper.metricsGroupId
        val schema = minervaWrapper.metricSchema
        if (groupId.isNullOrEmpty() || schema.isNullOrEmpty()) {
            Log.warning(TAG, "Minerva wrapper without metricsGroupId or metricSchema, dropped")
            return null
        }
        val keys = mutableListOf<Any>()
        minervaWrapper.paramList.chunked(2).forEach { pair ->
            val key = pair.getOrNull(0)
            val value = pair.getOrNull(1)
            if (key != null && value != null) {
                keys.add(key)
                keys.add(value)
            }
        }
        minervaWrapper.metrics.forEach { (key, value) ->
            if (value != null) {
                keys.add(key)
                keys.add(value)
            }
        }
        return try {
            with(MinervaMetricsFactory) { MetricEvent(groupId, schema).addKeys(keys) }
        } catch (e: IllegalArgumentException) {
            Log.error(TAG, "Minerva event for $groupId/$schema not built: $e")
            null
        }
    }
}
