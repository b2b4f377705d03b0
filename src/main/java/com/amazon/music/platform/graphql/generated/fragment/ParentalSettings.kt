/*
 * Holds two nullable Boolean flags read from a response object.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class ParentalSettings(
  val hasExplicitLanguage: Boolean?,
  val isKidFriendly: Boolean?,
)
