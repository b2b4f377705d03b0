/*
 * Holds one metrics event with a name, an epoch-millis timestamp, a version and string maps for
 * attributes, context and content info, made through the nested Builder. The Builder gathers
 * values in mutable fields, then build() checks that name and version were set and hands its own
 * collections to the new wrapper.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.getCurrentEpochTimeMillis

data class MusicMetricsWrapper(
    override val metricsEventName: String,
    override val timeStamp: Long,
    val eventVersion: Long,
    val attributes: Map<String, String>,
    val metricsContext:Map<String, String>,
    val contentInfoAttributes: List<Map<String, String>>
) : MetricsWrapper {

    class Builder {
        private var eventVersion: Long? = null
        private var name: String? = null
        /**
         * Taken when the Builder is created, not at build(), and no method changes it.
         */
        private var timeStamp: Long = getCurrentEpochTimeMillis() // Epoch in millis
        private val attributes: MutableMap<String, String> = mutableMapOf()
        private val metricsContext: MutableMap<String, String> = mutableMapOf()
        private val contentInfoAttributes: MutableList<Map<String, String>> = mutableListOf()

        /**
         * Passing null clears a name set earlier, so build() will then throw.
         */
        fun withName(name: String?) = apply { name.also { this.name = it } }

        /**
         * A pair with a null key or value is dropped, and a repeated key replaces the earlier
         * value.
         */
        fun addAttribute(key: String?, value: String?) = apply {
            if (key != null && value != null) {
                attributes[key] = value
            }
        }

        fun withEventVersion(eventVersion: Long) = apply { this.eventVersion = eventVersion }

        /**
         * Both must be set: withName("play") alone makes build() throw IllegalArgumentException.
         */
        fun build() = if (name != null && eventVersion != null) {
            MusicMetricsWrapper(
                metricsEventName = name ?: throw NullPointerException("metricsEventName Cannot be Null"),
                timeStamp = timeStamp,
                eventVersion = eventVersion ?: throw NullPointerException("eventVersion Cannot be Null"),
                attributes = attributes,
                metricsContext = metricsContext,
                contentInfoAttributes = contentInfoAttributes
            )
        } else {
            throw IllegalArgumentException("name and event version cannot be null: name = $name eventVersion = $eventVersion")
        }
    }
}
