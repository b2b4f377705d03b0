/*
 * Converts the Artist fragment between JSON and its Kotlin data class using Apollo's JsonReader
 * and JsonWriter. Artist.fromJson matches each key against RESPONSE_NAMES, stores the decoded
 * value in a nullable local, and builds the Artist once the loop ends. Every element of images
 * goes through the Image adapter, which reads __typename, rewinds, and hands the same object to
 * ImageImpl_ResponseAdapter.Image for the rest of its fields. The toJson methods write the fields
 * in the same order and mirror that split, so a written Artist can be read back by fromJson.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ArtistImpl_ResponseAdapter {
  object Artist : Adapter<com.amazon.music.platform.graphql.generated.fragment.Artist> {
    /**
     * The position of each name is the index selectName returns, and it must match the when
     * branches below; for example "images" sits at index 4 and is handled by branch 4, so
     * reordering only this list would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "globalAsin",
        "localAsin",
        "followerCount",
        "images",
        "name",
        "url"
    )

    /**
     * No field is required: a key that never appears leaves its local null, and if a key appeared
     * twice the later value would overwrite the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Artist {
      var id: String? = null
      var globalAsin: String? = null
      var localAsin: String? = null
      var followerCount: Double? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.Artist.Image>? = null
      var name: String? = null
      var url: String? = null

      // Each branch consumes its value so the reader moves on; the loop ends as soon as selectName
      // returns an index outside 0..6.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> globalAsin = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> localAsin = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> followerCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each image object so Image.fromJson can rewind and read it twice.
          // The list itself may be null.
          4 -> images = ArtistImpl_ResponseAdapter.Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          5 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Artist(
        id = id,
        globalAsin = globalAsin,
        localAsin = localAsin,
        followerCount = followerCount,
        images = images,
        name = name,
        url = url,
      )
    }

    /**
     * Writes only name/value pairs and never calls beginObject or endObject, so the caller must
     * already have an object open, as obj() does.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Artist) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("globalAsin")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.globalAsin)
      writer.name("localAsin")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.localAsin)
      writer.name("followerCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.followerCount)
      writer.name("images")
      // This must match the obj(true).list().nullable() chain in fromJson so that images written
      // here read back the same way.
      ArtistImpl_ResponseAdapter.Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Adapter for one element of Artist.images, whose fields come partly from __typename here and
   * partly from the Image fragment adapter.
   */
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Artist.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    /**
     * __typename is the only name this loop knows; any index other than 0 ends the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Artist.Image {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Read the same object again for the Image fragment fields
      reader.rewind()
      // The rewind only works because Artist wraps this adapter in obj(true), which buffers the
      // object; on an unbuffered reader this step depends on support the reader may not have.
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // __typename is required, so a missing key makes the !! throw NullPointerException instead
      // of returning an Image.
      return com.amazon.music.platform.graphql.generated.fragment.Artist.Image(
        __typename = __typename!!,
        image = image
      )
    }

    /**
     * The fragment's fields are written into the same open object right after __typename, which is
     * the flat shape fromJson expects when it reads both parts from one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Artist.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
