/*
 * Enumerates GraphQL Platform values, each constant keeping its exact wire string.
 */
package com.amazon.music.platform.graphql.ccmpadservice.generated.type

import com.apollographql.apollo3.api.EnumType

enum class Platform(
  val rawValue: String
) {
    IOS("IOS"),
  ANDROID("ANDROID"),
  WEBPLAYER("WEBPLAYER"),
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    private val type = EnumType(
        name = "Platform"
    )

    /**
     * Any unmatched string, even one differing only by case, yields UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): Platform = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
