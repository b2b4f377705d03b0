/*
 * Converts between JSON and ActiveSocialProfileQuery results. Data reads its user field through
 * the User adapter, and User reads __typename, rewinds, and lets the SocialProfilesUserEmbedded
 * fragment adapter read its own fields from the same JSON object. Writing mirrors this, with the
 * fragment adapter adding its fields to the object that User has begun. Reading a user therefore
 * relies on a reader that can be rewound, which the buffered wrapper used in Data supplies.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ActiveSocialProfileQuery
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ActiveSocialProfileQuery_ResponseAdapter {
  public object Data : Adapter<ActiveSocialProfileQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "user"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveSocialProfileQuery.Data {
      var user: ActiveSocialProfileQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object so User.fromJson may rewind it, and nullable() lets
          // a JSON null yield a null user.
          0 -> user = User.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ActiveSocialProfileQuery.Data(
        user = user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveSocialProfileQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.user)
    }
  }

  public object User : Adapter<ActiveSocialProfileQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveSocialProfileQuery.User {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val socialProfilesUserEmbedded = SocialProfilesUserEmbeddedImpl_ResponseAdapter.SocialProfilesUserEmbedded
          .fromJson(reader, customScalarAdapters)

      // __typename!! throws when the object had no __typename, so the response must contain that
      // field.
      return ActiveSocialProfileQuery.User(
        __typename = __typename!!,
        socialProfilesUserEmbedded = socialProfilesUserEmbedded
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveSocialProfileQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written here because the fragment adapter puts its fields straight into the
      // same object, after __typename.
      SocialProfilesUserEmbeddedImpl_ResponseAdapter.SocialProfilesUserEmbedded.toJson(writer,
          customScalarAdapters, value.socialProfilesUserEmbedded)
    }
  }
}
