/*
 * Reads and writes the response of the unfollow mutation: Data holds a nullable unfollowUser. Its
 * adapter reads __typename, rewinds its buffered object and hands it to the FollowUserResponse
 * fragment adapter. On the way out, toJson writes unfollowUser, then __typename, then the
 * fragment's fields into that same object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UnfollowSocialProfileMutation
import com.amazon.music.platform.graphql.generated.fragment.FollowUserResponseImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UnfollowSocialProfileMutation_ResponseAdapter {
  public object Data : Adapter<UnfollowSocialProfileMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unfollowUser")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnfollowSocialProfileMutation.Data {
      var _unfollowUser: UnfollowSocialProfileMutation.UnfollowUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the unfollowUser object, which UnfollowUser.fromJson needs because
          // it calls rewind after its first pass.
          0 -> _unfollowUser =
              UnfollowUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UnfollowSocialProfileMutation.Data(
        unfollowUser = _unfollowUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnfollowSocialProfileMutation.Data,
    ) {
      writer.name("unfollowUser")
      UnfollowUser.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.unfollowUser)
    }
  }

  public object UnfollowUser : Adapter<UnfollowSocialProfileMutation.UnfollowUser> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnfollowSocialProfileMutation.UnfollowUser {
      var _typename: String? = null
      // Only __typename is looked for here; a result without it leaves _typename null, and the !!
      // below throws.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The fragment is read from the same object, so start over from its beginning
      reader.rewind()
      // The fragment adapter reads the same object from its start and returns its own value, which
      // is kept beside __typename in UnfollowUser.
      val followUserResponse =
          FollowUserResponseImpl_ResponseAdapter.FollowUserResponse.fromJson(reader, customScalarAdapters)
      return UnfollowSocialProfileMutation.UnfollowUser(
        __typename = _typename!!,
        followUserResponse = followUserResponse
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnfollowSocialProfileMutation.UnfollowUser,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No field name precedes the fragment, so its fields land in the unfollowUser object itself,
      // after __typename.
      FollowUserResponseImpl_ResponseAdapter.FollowUserResponse.toJson(writer, customScalarAdapters,
          value.followUserResponse)
    }
  }
}
