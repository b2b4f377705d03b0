/*
 * Converts the JSON of a basic user selection to and from SocialProfilesUserBasicEmbedded using
 * Apollo adapters. The outer adapter reads id, name, handle and images. It sends each images
 * element through the nested Image adapter, wrapped with obj(true), which buffers that element.
 * Image reads __typename, rewinds, and lets ImageImpl_ResponseAdapter read the same object into
 * the shared Image fragment. Writing emits __typename and then the fragment's fields into one
 * object.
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

object SocialProfilesUserBasicEmbeddedImpl_ResponseAdapter {
  public object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename is required: if it is missing, the variable stays null and the !! in the
          // constructor call throws.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the embedded fragment's fields
      reader.rewind()
      // This relies on the buffered reader that obj(true) in the outer adapter supplies, because
      // the rewind above returns to the first key of the object.
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields after __typename, inside the object that the obj wrapper
      // opened.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  public object SocialProfilesUserBasicEmbedded :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded> {
    /**
     * Positions here match the when branches below: id is 0, name 1, handle 2 and images 3.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "handle", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded {
      var id: String? = null
      var name: String? = null
      var handle: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded.Image?>? = null
      // The loop ends on any result other than a listed index, and a key that never matches leaves
      // its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> handle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null for images gives null, and a null element inside the list stays null in
          // the resulting list.
          3 -> images =
              Image.obj(true).nullable().list().nullable().fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded(
        id = id,
        name = name,
        handle = handle,
        images = images
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserBasicEmbedded
    ) {
      // All four keys are written, null values included, so a round trip keeps absent fields as
      // explicit nulls.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("handle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.handle)

      writer.name("images")
      Image.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.images)
    }
  }
}
