/*
 * Converts between JSON and the SocialProfilesFollowsEmbedded model and its nested Image type. The
 * outer adapter reads six fields by name and passes each images element to the Image adapter as a
 * buffered JSON object. The Image adapter first collects __typename, then rewinds that same object
 * so the shared image fragment adapter can read its own fields from it. Writing runs the same
 * path, with __typename and the fragment's fields going into one object.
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

object SocialProfilesFollowsEmbeddedImpl_ResponseAdapter {
  /**
   * Reads one element of images. The caller wraps it with obj(true), so the reader is buffered and
   * rewind() can replay the object.
   */
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded.Image> {
    /**
     * Only __typename is matched on the first pass, and every other selectName result ends the
     * loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The embedded image fragment is read from the same object, so start over
      reader.rewind()
      val image = com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so the fragment's fields land in the same JSON object
      // as __typename.
      com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  object SocialProfilesFollowsEmbedded : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded> {
    /**
     * A name's position in this list is the branch number in fromJson, so the order must match the
     * when cases.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "url", "name", "handle", "visibility", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded {
      var id: String? = null
      var url: String? = null
      var name: String? = null
      var handle: String? = null
      var visibility: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded.Image?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> handle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> visibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Accepts a null list, a list, null elements or buffered objects: for example, [null,
          // {...}] gives a two-item list whose first entry is null.
          5 -> images = SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any field missing from the JSON stays null, since every property here is nullable.
      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded(
        id = id,
        url = url,
        name = name,
        handle = handle,
        visibility = visibility,
        images = images
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("handle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.handle)
      writer.name("visibility")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.visibility)
      writer.name("images")
      // Uses the same adapter chain as fromJson, so a null list or null element is written as JSON
      // null.
      SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }
}
