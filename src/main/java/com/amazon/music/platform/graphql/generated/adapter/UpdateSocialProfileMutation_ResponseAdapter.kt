/*
 * Converts the JSON response of the social-profile update mutation to and from typed objects. Data
 * reads the "updateUser" key and hands that object to UpdateUser. UpdateUser reads "__typename",
 * then rewinds so the embedded-user fragment adapter can read the same object's fields. Because of
 * that rewind, Data wraps UpdateUser with obj(true), which buffers the object so it can be read
 * twice. Writing runs the same path in reverse, and the fragment's fields go into the same object
 * as "__typename".
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UpdateSocialProfileMutation
import com.amazon.music.platform.graphql.generated.fragment.UserEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UpdateSocialProfileMutation_ResponseAdapter {
  public object Data : Adapter<UpdateSocialProfileMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUser")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateSocialProfileMutation.Data {
      var _updateUser: UpdateSocialProfileMutation.UpdateUser? = null
      // Keys are taken until selectName returns a result that is not an index into RESPONSE_NAMES,
      // which ends the object. A missing or JSON-null "updateUser" leaves the field null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUser = UpdateUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UpdateSocialProfileMutation.Data(
        updateUser = _updateUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSocialProfileMutation.Data,
    ) {
      writer.name("updateUser")
      UpdateUser.obj(true).nullable().toJson(writer, customScalarAdapters, value.updateUser)
    }
  }

  public object UpdateUser : Adapter<UpdateSocialProfileMutation.UpdateUser> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateSocialProfileMutation.UpdateUser {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Re-read the same object to parse the fragment's fields
      reader.rewind()
      // After the rewind, the fragment adapter starts again from the object's first key and picks
      // out the fields it knows.
      val _userEmbedded = UserEmbeddedImpl_ResponseAdapter.UserEmbedded.fromJson(reader,
          customScalarAdapters)
      // A response without "__typename" makes the !! throw NullPointerException here rather than
      // build a partial UpdateUser.
      return UpdateSocialProfileMutation.UpdateUser(
        __typename = __typename!!,
        userEmbedded = _userEmbedded
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSocialProfileMutation.UpdateUser,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No nested object is begun, so the fragment's fields are written beside "__typename" in the
      // object that obj opened.
      UserEmbeddedImpl_ResponseAdapter.UserEmbedded.toJson(writer, customScalarAdapters,
          value.userEmbedded)
    }
  }
}
