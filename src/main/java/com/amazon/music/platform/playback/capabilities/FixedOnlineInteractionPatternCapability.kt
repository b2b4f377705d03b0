/*
 * Interaction-pattern capability that ignores its eligibilities and entity and always reports the
 * ONLINE play queue pattern, so its result never varies with input.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern

class FixedOnlineInteractionPatternCapability: InteractionPatternCapability() {
    override fun canPerformInternal(
        eligibilities: Map<String, Eligibility>,
        entityItem: EntityItem?
    ): Outcome<PlayQueueInteractionPattern> {
        return Outcome.Success(PlayQueueInteractionPattern.ONLINE)
    }
}
