package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Root of the response. A missing "user" key and an explicit null both give a Data whose user is
 * null.
 */
public object `SocialProfileFollowersQuery_ResponseAdapter$Data` : Adapter<SocialProfileFollowersQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "user"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.Data {
    var user: SocialProfileFollowersQuery.User? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> user =
            `SocialProfileFollowersQuery_ResponseAdapter$User`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return SocialProfileFollowersQuery.Data(
      user = user
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.Data,
  ) {
    // "user" is always written, as an explicit null when absent, so the output keys never depend
    // on the value.
    writer.name("user")
    `SocialProfileFollowersQuery_ResponseAdapter$User`.obj().nullable().toJson(writer, customScalarAdapters,
        value.user)
  }
}
