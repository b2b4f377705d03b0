/*
 * Converts the user profile query response between JSON and typed objects. Data reads the "user"
 * key. User reads "__typename", rewinds, and lets the user fragment adapter read the rest of the
 * fields from the same object. On the Data side, obj(true) buffers the "user" object so that this
 * second pass is possible; without the buffer, the rewind would have nothing to go back over. On
 * writing, "__typename" and the fragment's fields share one object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UserProfileQuery
import com.amazon.music.platform.graphql.generated.fragment.UserImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UserProfileQuery_ResponseAdapter {
  public object Data : Adapter<UserProfileQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserProfileQuery.Data {
      var _user: UserProfileQuery.User? = null
      // Stops on the first result that is not an index into RESPONSE_NAMES. With no "user" key, or
      // a JSON null, Data.user stays null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UserProfileQuery.Data(
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserProfileQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<UserProfileQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserProfileQuery.User {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Re-read the same object to parse the fragment's fields
      reader.rewind()
      val _user = UserImpl_ResponseAdapter.User.fromJson(reader, customScalarAdapters)
      // A missing "__typename" fails at the !! with NullPointerException rather than yielding a
      // partial User.
      return UserProfileQuery.User(
        __typename = __typename!!,
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserProfileQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes into the object opened by obj, without starting a nested one.
      UserImpl_ResponseAdapter.User.toJson(writer, customScalarAdapters, value.user)
    }
  }
}
