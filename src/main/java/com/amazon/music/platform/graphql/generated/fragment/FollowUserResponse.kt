/*
 * Pairs an optional user, which carries only a nullable id, with a nullable followState string.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class FollowUserResponse(
  val user: User?,
  val followState: String?
) {
  data class User(
    val id: String?
  )
}
