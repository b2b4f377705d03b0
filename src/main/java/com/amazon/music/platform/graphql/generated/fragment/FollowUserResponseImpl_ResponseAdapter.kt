/*
 * Maps the FollowUserResponse fragment to and from JSON. The outer adapter reads an optional user
 * object and a followState string, and hands the user to the nested User adapter, which reads only
 * an id. Every field in both adapters is nullable, so a missing or null value yields null rather
 * than an error, and no rewind or buffering is needed.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FollowUserResponseImpl_ResponseAdapter {
  object FollowUserResponse : Adapter<com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse> {
    private val RESPONSE_NAMES: List<String> = listOf("user", "followState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse {
      var user: com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse.User? = null
      var followState: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User reads its object in one pass, so obj() without buffering is enough; a JSON null
          // user yields null.
          0 -> user = FollowUserResponseImpl_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> followState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any name absent from the object leaves its variable null, so a response with only
      // followState gives user = null.
      return com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse(
        user = user,
        followState = followState
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse) {
      writer.name("user")
      // The name is always written, so a null user becomes "user": null instead of being dropped.
      FollowUserResponseImpl_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("followState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.followState)
    }
  }

  object User : Adapter<com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse.User {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is nullable, so a user object with no id still parses, giving User(id = null).
      return com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse.User(id = id)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse.User) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
