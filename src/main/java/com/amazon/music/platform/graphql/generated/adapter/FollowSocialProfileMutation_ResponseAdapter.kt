/*
 * Converts the JSON response of FollowSocialProfileMutation to and from its model: Data holds the
 * followUser object, and FollowUser reads its __typename, rewinds and passes the same object to
 * the FollowUserResponse fragment adapter. Data wraps FollowUser with obj(true) so that object is
 * buffered and can be read twice. Writing follows the same path, with the fragment fields added to
 * the object FollowUser writes.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowSocialProfileMutation
import com.amazon.music.platform.graphql.generated.fragment.FollowUserResponseImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FollowSocialProfileMutation_ResponseAdapter {
  object Data : Adapter<FollowSocialProfileMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("followUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FollowSocialProfileMutation.Data {
      var followUser: FollowSocialProfileMutation.FollowUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered through obj(true) because FollowUser.fromJson calls reader.rewind();
          // nullable() turns a JSON null followUser into a null property.
          0 -> followUser =
              FollowUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowSocialProfileMutation.Data(
        followUser = followUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FollowSocialProfileMutation.Data
    ) {
      writer.name("followUser")
      FollowUser.obj(true).nullable().toJson(writer, customScalarAdapters, value.followUser)
    }
  }

  object FollowUser : Adapter<FollowSocialProfileMutation.FollowUser> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FollowSocialProfileMutation.FollowUser {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment fields are read from the same object again
      reader.rewind()
      val followUserResponse =
          FollowUserResponseImpl_ResponseAdapter.FollowUserResponse.fromJson(reader,
          customScalarAdapters)
      // A followUser object lacking __typename makes __typename!! throw, even after the fragment
      // adapter has read its own fields.
      return FollowSocialProfileMutation.FollowUser(
        __typename = __typename!!,
        followUserResponse = followUserResponse
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FollowSocialProfileMutation.FollowUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No separate object is opened for the fragment: its fields go into the same followUser
      // object, after __typename.
      FollowUserResponseImpl_ResponseAdapter.FollowUserResponse.toJson(writer, customScalarAdapters,
          value.followUserResponse)
    }
  }
}
