package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.getCurrentEpochTimeMillis

/**
 * Provides a structured payload to log for metrics. Default Metrics information is also provided.
 *
 * @property str1 {String | null} A string to store to metrics
 * @property str2 {String | null} A string to store to metrics
 * @property str3 {String | null} A string to store to metrics
 * @property str4 {String | null} A string to store to metrics
 * @property num1 {Float | null} A float to store to metrics
 * @property num2 {Float | null} A float to store to metrics
 * @property num3 {Float | null} A float to store to metrics
 * @property num4 {Float | null} A float to store to metrics
 * @property hcStr1 {String | null} A string to store to metrics
 * @property hcStr2 {String | null} A string to store to metrics
 * @property hcStr3 {String | null} A string to store to metrics
 * @property hcStr4 {String | null} A string to store to metrics
 * @property emitterId {String | null} An ID belonging to the sub-module calling this event
 * @property flexEventName {String | null} Name of event as it will be represented in Metrics
 * @property timeStamp {Long} The time at which this FlexWrapper was created
 */
data class FlexWrapper(
    val flexEventName: String?,
    val str1: String?,
    val str2: String?,
    val str3: String?,
    val str4: String?,
    val num1: Float?,
    val num2: Float?,
    val num3: Float?,
    val num4: Float?,
    val hcStr1: String?,
    val hcStr2: String?,
    val hcStr3: String?,
    val hcStr4: String?,
    val emitterId: String?,
) : MetricsWrapper {
    /**
     * These two are outside the primary constructor, so equals and hashCode ignore them.
     */
    override val metricsEventName = "flexEvent"
    /**
     * Read once at construction, so copy() and each build() call get a new timestamp.
     */
    override val timeStamp = getCurrentEpochTimeMillis()

    /**
     * A new map is built on every read; hcStr1 to hcStr4 are held on the wrapper but not placed in
     * this map.
     */
    override val metrics: Map<String, Any?>
        get() = mapOf(
            "str1" to str1,
            "str2" to str2,
            "str3" to str3,
            "str4" to str4,
            "num1" to num1,
            "num2" to num2,
            "num3" to num3,
            "num4" to num4,
            "flexEventName" to flexEventName,
            "emitterId" to emitterId,
        )

    /**
     * Builder pattern design class to build FlexWrappers.
     *
     * @property str1 {String | null} A string to store to metrics
     * @property str2 {String | null} A string to store to metrics
     * @property str3 {String | null} A string to store to metrics
     * @property str4 {String | null} A string to store to metrics
     * @property num1 {Float | null} A float to store to metrics
     * @property num2 {Float | null} A float to store to metrics
     * @property num3 {Float | null} A float to store to metrics
     * @property num4 {Float | null} A float to store to metrics
     * @property hcStr1 {String | null} A string to store to metrics
     * @property hcStr2 {String | null} A string to store to metrics
     * @property hcStr3 {String | null} A string to store to metrics
     * @property hcStr4 {String | null} A string to store to metrics
     * @property emitterId {String | null} An ID belonging to the sub-module calling this event
     * @property flexEventName {String | null} Name of event as it will be represented in Metrics
     */
    class Builder {
        // Every field starts null, and build() passes any unset field through as null. The builder
        // can be reused, and each build() call makes a separate wrapper.
        private var str1: String? = null
        private var str2: String? = null
        private var str3: String? = null
        private var str4: String? = null
        private var num1: Float? = null
        private var num2: Float? = null
        private var num3: Float? = null
        private var num4: Float? = null
        private var hcStr1: String? = null
        private var hcStr2: String? = null
        private var hcStr3: String? = null
        private var hcStr4: String? = null
        // withEmitterId stores null for ids under 6 characters and cuts longer ones to 64. For
        // example, a 70-character id keeps its first 64 and a 5-character id becomes null.
        private var emitterId: String? = null
        private var flexEventName: String? = null

        /**
         * Builds instance of FlexWrapper
         *
         * @return A new instance of FlexWrapper with assigned properties
         */
        fun build() = FlexWrapper(flexEventName, str1, str2, str3, str4, num1, num2, num3, num4, hcStr1, hcStr2, hcStr3, hcStr4, emitterId)

        /**
         * Assign str1 property of built a FlexWrapper
         *
         * @param str1 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withStr1(str1: String?): Builder = apply { this.str1 = str1 }

        /**
         * Assign str2 property of built a FlexWrapper
         *
         * @param str2 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withStr2(str2: String?): Builder = apply { this.str2 = str2 }

        /**
         * Assign str3 property of built a FlexWrapper
         *
         * @param str3 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withStr3(str3: String?): Builder = apply { this.str3 = str3 }

        /**
         * Assign str4 property of built a FlexWrapper
         *
         * @param str4 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withStr4(str4: String?): Builder = apply { this.str4 = str4 }

        /**
         * Assign num1 property of built a FlexWrapper
         *
         * @param num1 {Float | null} Float to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withNum1(num1: Float?): Builder = apply { this.num1 = num1 }

        /**
         * Assign num2 property of built a FlexWrapper
         *
         * @param num2 {Float | null} Float to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withNum2(num2: Float?): Builder = apply { this.num2 = num2 }

        /**
         * Assign num3 property of built a FlexWrapper
         *
         * @param num3 {Float | null} Float to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withNum3(num3: Float?): Builder = apply { this.num3 = num3 }

        /**
         * Assign num4 property of built a FlexWrapper
         *
         * @param num4 {Float | null} Float to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withNum4(num4: Float?): Builder = apply { this.num4 = num4 }

        /**
         * Assign hcStr1 property of built a FlexWrapper
         *
         * @param hcStr1 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withHcStr1(hcStr1: String?): Builder = apply { this.hcStr1 = hcStr1 }

        /**
         * Assign hcStr2 property of built a FlexWrapper
         *
         * @param hcStr2 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withHcStr2(hcStr2: String?): Builder = apply { this.hcStr2 = hcStr2 }

        /**
         * Assign hcStr3 property of built a FlexWrapper
         *
         * @param hcStr3 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withHcStr3(hcStr3: String?): Builder = apply { this.hcStr3 = hcStr3 }

        /**
         * Assign hcStr4 property of built a FlexWrapper
         *
         * @param hcStr4 {String | null} String to store to metrics
         * @return The current FlexWrapper builder
         */
        fun withHcStr4(hcStr4: String?): Builder = apply { this.hcStr4 = hcStr4 }

        /**
         * Assign flexEventName property of built a FlexWrapper
         *
         * @param flexEventName {String | null} Name of event as it will be represented in Metrics
         * @return The current FlexWrapper builder
         */
        fun withName(flexEventName: String?): Builder = apply { this.flexEventName = flexEventName
        }

        /**
         * Assign emitterId property of built a FlexWrapper
         *
         * @param emitterId {String | null} ID of sub-module representing the Metrics element being aggregated
         * @return The current FlexWrapper builder
         */
        fun withEmitterId(emitterId: String?): Builder = apply { this.emitterId = when {
            (emitterId?.length ?: 0) >= 6 -> emitterId?.take(64) // Keep ids with at least 6 characters, cut to the first 64
            else -> null // Return null if id is null or shorter than 6 characters
        }
        }

        // Empty companion object, which gives companion extension functions a place to attach.
        companion object
    }

    /**
     * Empty companion object, which gives companion extension functions a place to attach.
     */
    companion object
}
