package com.amazon.music.platform.graphql.generated.fragment

/**
 * The social profiles action
 */
data class ProfileAction(
  /**
   * Indicates whether the action is eligible or not
   */
  val isEligible: Boolean?,
  /**
   * The reason you can or can't perform the action
   */
  val reason: String?
)
