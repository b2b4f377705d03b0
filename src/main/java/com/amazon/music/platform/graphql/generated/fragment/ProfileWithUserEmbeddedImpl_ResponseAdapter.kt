/*
 * Converts the profile-with-user fragment between JSON and its Kotlin model for Apollo GraphQL
 * responses. The top adapter maps id, name, images, profileType and user by name, sending image
 * elements to the nested Image adapter and the user object to the nested User adapter. Each nested
 * adapter reads __typename, rewinds the buffered object, and hands the whole object to a shared
 * fragment adapter, then stores the typename next to the parsed fragment. toJson follows the same
 * path in reverse.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProfileWithUserEmbeddedImpl_ResponseAdapter {
  object ProfileWithUserEmbedded :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded> {
    /**
     * The position of each name is the branch index used in fromJson, so the list and the when
     * branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "images",
      "profileType",
      "user"
    )

    /**
     * Any key that is missing stays null. For example, {"name":"Ann","user":null} gives name "Ann"
     * and null id, images, profileType and user. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded {
      var id: String? = null
      var name: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.Image?>? = null
      var profileType: String? = null
      var user: com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.User? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The inner nullable() lets single array entries be JSON null, so [null,{...}] gives a
          // two-item list whose first item is null. The outer nullable() accepts null for the
          // whole array.
          2 -> images =
              Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          3 -> profileType =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // user is a single optional object. obj(true) buffers it so that User.fromJson can
          // rewind.
          4 -> user =
              User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded(
        id = id,
        name = name,
        images = images,
        profileType = profileType,
        user = user
      )
    }

    /**
     * Keys are written in a fixed order. The enclosing braces come from the wrapping adapter, such
     * as obj().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("images")
      // This must use the same wrapper chain as fromJson, so that null entries written here read
      // back as null entries.
      Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)

      writer.name("profileType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileType)

      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Adapter for one images entry, whose JSON object holds both __typename and the Image fragment's
   * fields.
   */
  object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.Image {
      var __typename: String? = null

      // read __typename, then rewind so the fragment adapter sees the whole object
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind works only because the obj(true) wrapper used for images buffered this object.
      reader.rewind()
      val imageUnnamed = ImageImpl_ResponseAdapter.Image.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

      // __typename!! throws if the entry had no __typename. A JSON null entry never gets here,
      // because the nullable() wrapper handles it first.
      return com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.Image(
        __typename = __typename!!,
        image = imageUnnamed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageImpl_ResponseAdapter.Image.toJson(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.image)
    }

  }

  /**
   * Applies the same two-pass pattern as Image, but delegates to
   * SocialProfilesUserBasicEmbeddedImpl_ResponseAdapter for the user's fields.
   */
  object User :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.User {
      var __typename: String? = null

      // read __typename, then rewind so the fragment adapter sees the whole object
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The buffer comes from the obj(true) wrapper used for user, and the rewind returns the
      // reader to the start of that object.
      reader.rewind()
      val socialProfilesUserBasicEmbeddedUnnamed = SocialProfilesUserBasicEmbeddedImpl_ResponseAdapter.SocialProfilesUserBasicEmbedded.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

      // The !! throws if the user object lacked __typename. A null user is handled earlier by
      // nullable() and never reaches this point.
      return com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.User(
        __typename = __typename!!,
        socialProfilesUserBasicEmbedded = socialProfilesUserBasicEmbeddedUnnamed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded.User
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The embedded fragment adapter adds its keys to the same object right after __typename,
      // without opening a new one.
      SocialProfilesUserBasicEmbeddedImpl_ResponseAdapter.SocialProfilesUserBasicEmbedded.toJson(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.socialProfilesUserBasicEmbedded)
    }

  }
}
