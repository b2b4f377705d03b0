package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.ServiceTierEnum

/**
 * Queue metadata.
 *
 * @property customerId Identifier of the customer owning the queue.
 * @property queueId Identifier of the queue.
 * @property createdAt The time at which the queue was created.
 * @property serviceTier The tier of service of the queue.
 * @property title A title that represents the content of the queue.
 * @property images Optional list of image URLs that represent the content of the queue. See `ImageSizeUrlTuple` for
 * more details.
 * @property queueSeeds Optional list of queue seeds that were used to create the queue. See `QueueSeed` for more
 * details.
 * @property capabilities Denotes the queue's capabilities. See `QueueCapability` for more details.
 * @property thingShadowName Name that represents the unique thing shadow device name.
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class QueueMetadata(
        val customerId: String,
        val queueId: String,
        private val createdAt: Long,
        val serviceTier: ServiceTierEnum,
        val title: String,
        val images: List<ImageSizeUrlTuple>?,
        val queueSeeds: List<QueueSeed>?,
        val capabilities: QueueCapability,
        val thingShadowName: String?,
        private val identityContext: IdentityContext?,
) {

    /**
     * Equality covers every constructor value, including the private createdAt and
     * identityContext, so two queues with the same ids but different creation times are not equal.
     */
    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other !is QueueMetadata) return false
        if (customerId != other.customerId) return false
        if (queueId != other.queueId) return false
        if (createdAt != other.createdAt) return false
        if (serviceTier != other.serviceTier) return false
        if (title != other.title) return false
        // List equality is element by element and in order, so the same images in another order
        // make the queues unequal. A null list never equals an empty one.
        if (images != other.images) return false
        if (queueSeeds != other.queueSeeds) return false
        if (capabilities != other.capabilities) return false
        if (thingShadowName != other.thingShadowName) return false
        if (identityContext != other.identityContext) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, in constructor order, so equal queues always
     * hash alike. A null field adds 0.
     */
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + queueId.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + serviceTier.hashCode()
        result = 31 * result + title.hashCode()
        // A null list and an empty list hash differently, because an empty list hashes to 1, not
        // 0.
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (queueSeeds?.hashCode() ?: 0)
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + (thingShadowName?.hashCode() ?: 0)
        result = 31 * result + (identityContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QueueMetadata(" +
                "customerId=$customerId, " +
                "queueId=$queueId, " +
                "createdAt=$createdAt, " +
                "serviceTier=$serviceTier, " +
                "title=$title, " +
                "images=$images, " +
                "queueSeeds=$queueSeeds, " +
                "capabilities=$capabilities, " +
                "thingShadowName=$thingShadowName, " +
                "identityContext=$identityContext" +
                ")"
    }
}
