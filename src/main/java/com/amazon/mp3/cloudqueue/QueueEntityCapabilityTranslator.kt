package com.amazon.mp3.cloudqueue

import com.amazon.digitalmusicxp.enums.CompositeActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.enums.UpsellTypeEnum
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.mp3.cloudqueue.sequencer.QueueEntityCapabilityQueryable
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ActionAvailability
import com.amazon.music.media.playback.Playback

import kotlin.jvm.JvmStatic

object QueueEntityCapabilityTranslator {

    private val TAG: String = QueueEntityCapabilityTranslator::class.java.simpleName

    /**
     * Perform a clean translation from a [QueueEntityCapabilityQueryable] to an [ActionAvailability] for
     * the given capability
     */
    @JvmStatic
    fun getAvailabilityFromCapability(entity: QueueEntityCapabilityQueryable, capabilityType: QueueEntityCapability): ActionAvailability {
        val capabilities = entity.getQueueEntityCapabilities()
        // Only LOOP_ONE and RATE are mapped here. Any other capability is logged and reported
        // unavailable.
        return when (capabilityType) {
            QueueEntityCapability.LOOP_ONE ->
                if (capabilities.loopOne?.singleActionStrategy?.booleanAction == true) {
                    ActionAvailability.AVAILABLE
                } else {
                    ActionAvailability.UNAVAILABLE
                }
            QueueEntityCapability.RATE ->
                if (capabilities.rate?.singleActionStrategy?.booleanAction == true) {
                    ActionAvailability.AVAILABLE
                } else {
                    ActionAvailability.UNAVAILABLE
                }
            else -> {
                Log.error(TAG, "Unhandled capability type [${capabilityType}] for action availability. Defaulting to unavailable")
                ActionAvailability.UNAVAILABLE
            }
        }
    }

    /**
     * Perform a clean translation from a [QueueEntityCapabilityQueryable] to an [UpsellTypeEnum] for
     * the given capability
     */
    @JvmStatic
    fun getUpsellTypeFromCapability(entity: QueueEntityCapabilityQueryable, capabilityType: QueueEntityCapability): UpsellTypeEnum? {
        val capabilities = entity.getQueueEntityCapabilities()
        // Only the scrub and previous capabilities carry upsell types here. Any missing link in
        // the chain yields null.
        return when (capabilityType) {
            QueueEntityCapability.SCRUB_FORWARD ->
                capabilities.scrubForward?.singleActionStrategy?.upsellAction?.upsellType
            QueueEntityCapability.SCRUB_BACKWARD ->
                capabilities.scrubBackward?.singleActionStrategy?.upsellAction?.upsellType
            QueueEntityCapability.PREVIOUS ->
                capabilities.previous?.singleActionStrategy?.upsellAction?.upsellType
            else -> {
                Log.error(TAG, "Unhandled capability type [${capabilityType}] for upsell unwrapping. Defaulting to null")
                null
            }
        }
    }

    enum class QueueEntityCapability {
        PREVIOUS,
        NEXT,
        SCRUB_FORWARD,
        SCRUB_BACKWARD,
        RATE,
        DISPLAYABLE,
        LOOP_ONE,
    }

    /**
     * Perform a clean translation of [ActionAvailability] from the IOT skip limit [ActionStrategy].
     * If the next [ActionStrategy] is not an IOT skip limit composite strategy, null is returned.
     *
     * If the next action is an IOT skip limit and skips remain,
     * [ActionAvailability.AVAILABLE] is returned.
     *
     * If the next action is an IOT skip limit and no skips remain,
     * [ActionAvailability.UNAVAILABLE_SKIP_LIMIT] is returned.
     */
    fun getSkipNextAvailabilityFromCapability(entity: QueueEntityCapabilityQueryable): ActionAvailability? {
        val nextAction = entity.getQueueEntityCapabilities().next
        // Only an IOT skip limit composite strategy is resolved here. Anything else returns null
        // so the caller can decide availability another way.
        if (nextAction?.compositeActionStrategy?.actionType == CompositeActionStrategyActionTypeEnum.SKIP_LIMIT_IOT) {
            val skipLimitProvider = Playback.getInstance().playbackConfig.skipLimitProvider
            // With no skip limit provider, skips are treated as unlimited, so next stays
            // available.
            val skipsRemaining = skipLimitProvider?.count ?: Int.MAX_VALUE
            // Zero or negative counts both block skipping, e.g. a count of 0 gives
            // UNAVAILABLE_SKIP_LIMIT and 1 gives AVAILABLE.
            return if (skipsRemaining <= 0) {
                ActionAvailability.UNAVAILABLE_SKIP_LIMIT
            } else {
                ActionAvailability.AVAILABLE
            }
        }
        return null
    }
}
