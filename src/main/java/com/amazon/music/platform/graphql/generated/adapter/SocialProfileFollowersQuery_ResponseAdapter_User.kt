package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object `SocialProfileFollowersQuery_ResponseAdapter$User` : Adapter<SocialProfileFollowersQuery.User> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "followers"
  )

  /**
   * Reads only "followers", and any selectName result other than 0 ends the loop.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.User {
    var followers: SocialProfileFollowersQuery.Followers? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An absent or null "followers" leaves followers null, and the User is still built.
        0 -> followers =
            `SocialProfileFollowersQuery_ResponseAdapter$Followers`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SocialProfileFollowersQuery.User(
      followers = followers
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.User,
  ) {
    writer.name("followers")
    // "followers" is written even when null, so a serialized User always has that key.
    `SocialProfileFollowersQuery_ResponseAdapter$Followers`.obj().nullable().toJson(writer,
        customScalarAdapters, value.followers)
  }
}
