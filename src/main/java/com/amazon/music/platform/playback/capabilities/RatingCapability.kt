/*
 * Reports whether rating can be offered for an entity. The answer ignores the eligibilities and
 * the entity, and depends only on a private nullable flag, where null counts as false.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class RatingCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {

  override val actionName: String = "RATING"

  /**
   * Rating is only offered when [isDisplayable] is true.
   */
  override fun canPerformInternal(eligibilities: Map<String, Eligibility>, entityItem: EntityItem?): Outcome<Boolean> {
    return Outcome.Success(isDisplayable == true)
  }

  private var isDisplayable: Boolean? = null

  companion object
}
