package com.amazon.digitalmusicxp.types

/**
 * Global Settings of the queue service.
 *
 * @property id Identifier belonging to the config namespace
 * @property maxEntitiesPerQueueSequenceSlice The number of entities available in a queue sequence slice.
 * @property maxQueueSize The max size of the queue.
 * @property queueTtlInSeconds The time to live in seconds for a queue.
 * @property defaultQueueCapabilityIds The capability ids to be used for a queue by default
 * @property defaultQueueEntityCapabilitiesId The capabilities id to be used for a queue entity by default
 */
class Setting {
    /**
     * id has no public setter and no default. Comparing, hashing or printing a Setting before id
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var id: String
    /**
     * The numeric limits default to 0 and only change through the private setters. A Setting that
     * was never populated reports a zero slice size, queue size and TTL.
     */
    var maxEntitiesPerQueueSequenceSlice: Int = 0
        private set
    var maxQueueSize: Int = 0
        private set
    var queueTtlInSeconds: Int = 0
        private set

    /**
     * Like id, the two defaults below are lateinit, so they must be assigned before any equals,
     * hashCode or toString call.
     */
    lateinit var defaultQueueCapabilityIds: DefaultQueueCapabilityIds
        private set

    lateinit var defaultQueueEntityCapabilitiesId: String
        private set

    /**
     * Every field is compared, including the private id, so settings from different namespaces are
     * never equal.
     */
    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other !is Setting) return false
        if (id != other.id) return false
        if (maxEntitiesPerQueueSequenceSlice != other.maxEntitiesPerQueueSequenceSlice) return false
        if (maxQueueSize != other.maxQueueSize) return false
        if (queueTtlInSeconds != other.queueTtlInSeconds) return false
        if (defaultQueueCapabilityIds != other.defaultQueueCapabilityIds) return false
        if (defaultQueueEntityCapabilitiesId != other.defaultQueueEntityCapabilitiesId) return false
        return true
    }

    /**
     * The hash covers the same six fields as equals, in declaration order.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + maxEntitiesPerQueueSequenceSlice.hashCode()
        result = 31 * result + maxQueueSize.hashCode()
        result = 31 * result + queueTtlInSeconds.hashCode()
        result = 31 * result + defaultQueueCapabilityIds.hashCode()
        result = 31 * result + defaultQueueEntityCapabilitiesId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Setting(" +
                "id=$id, " +
                "maxEntitiesPerQueueSequenceSlice=$maxEntitiesPerQueueSequenceSlice, " +
                "maxQueueSize=$maxQueueSize, " +
                "queueTtlInSeconds=$queueTtlInSeconds, " +
                "defaultQueueCapabilityIds=$defaultQueueCapabilityIds, " +
                "defaultQueueEntityCapabilitiesId=$defaultQueueEntityCapabilitiesId" +
                ")"
    }
}
