/*
 * Converts the playlist fragment between Apollo JSON readers and writers and its Kotlin model.
 * PlaylistEmbedded reads id, title and images from one object and hands each images entry to
 * Image. Image picks out __typename, rewinds the same object and passes it whole to
 * ImageImpl_ResponseAdapter.Image. Writing follows the same path, so each image's __typename and
 * its fragment fields end up in one JSON object.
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

public object PlaylistEmbeddedImpl_ResponseAdapter {
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded.Image> {
    /**
     * Only __typename is picked out here; every other field of the object is left to the image
     * fragment, which reads it after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded.Image {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The image fragment is read from the same object, so start over
      reader.rewind()
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // The !! throws a NullPointerException when the object had no __typename, since the loop
      // leaves the variable null if that name never came.
      return com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call: the fragment's fields go into the same object as
      // __typename, just as fromJson reads them from one object.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  object PlaylistEmbedded : Adapter<com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded> {
    /**
     * Each when branch below matches a name by its index in this list (id is 0, images is 2), so
     * the list and the branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded {
      var id: String? = null
      var title: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded.Image?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each entry so that Image.fromJson can rewind it. Both the list and
          // each entry may be JSON null, so [null] gives a one-element list holding null.
          2 -> images = Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded(
        id = id,
        title = title,
        images = images
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.PlaylistEmbedded,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("images")
      Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }
}
