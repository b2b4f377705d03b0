/*
 * Converts an album JSON object to and from the AlbumEmbedded model. The top-level adapter reads
 * id, title and releaseDate as nullable strings and hands each element of images to the Image
 * adapter. That adapter reads __typename, rewinds, and lets the Image fragment adapter parse the
 * same object. Writing follows the same field order and places the fragment's fields inside each
 * image object.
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

internal object AlbumEmbeddedImpl_ResponseAdapter {
  object AlbumEmbedded :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded> {
    /**
     * selectName returns positions in this list, so the order must match the when branches: 0 is
     * id, 3 is images.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "releaseDate", "images")

    /**
     * Fields missing from the JSON stay null, so an object with no keys at all still yields an
     * AlbumEmbedded with four nulls.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded {
      var id: String? = null
      var title: String? = null
      var releaseDate: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded.Image?>? = null

      // Ends once selectName returns an index outside 0..3, which the else branch covers.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> releaseDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and each element may be null; obj(true) buffers each image object so
          // that the rewind in Image can work.
          3 -> images = AlbumEmbeddedImpl_ResponseAdapter.Image.obj(
              true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded(
        id = id,
        title = title,
        releaseDate = releaseDate,
        images = images
      )
    }

    /**
     * Writes the four names in the same order that fromJson expects them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("releaseDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
      writer.name("images")
      AlbumEmbeddedImpl_ResponseAdapter.Image.obj(
          true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }

  object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded.Image {
      // Only __typename is collected here; every other key is left for the fragment pass.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The image fragment reads its fields from the same object again.
      reader.rewind()
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // __typename!! throws NullPointerException when an image object lacks that key.
      return com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumEmbedded.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first, so the fragment's fields sit beside __typename in one JSON
      // object.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
