/*
 * Converts the podcast show fragment between JSON and its Kotlin model for Apollo GraphQL
 * responses. The outer adapter reads and writes five fields by name and passes each element of the
 * images array to the nested Image adapter. That adapter first captures __typename. It then
 * rewinds the buffered object so the Image fragment adapter from ImageImpl_ResponseAdapter parses
 * the same object a second time. Writing mirrors this: __typename is written first, then the
 * fragment's own fields go into the same object.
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

object PodcastShowBasicImpl_ResponseAdapter {
  object PodcastShowBasic :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic> {
    /**
     * The position of each name here is the index selectName returns in fromJson. Reordering these
     * entries without also reordering the when branches would store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "url",
      "author",
      "images"
    )

    /**
     * Each field starts null and is set only when its key appears, so absent keys stay null. For
     * example, {"id":"42","title":"Show"} gives id "42", title "Show", and null url, author and
     * images. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic {
      var id: String? = null
      var title: String? = null
      var url: String? = null
      var author: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic.Image>? = null
      // Any result other than 0 to 4 ends the loop, including the -1 that selectName returns at
      // the end of the object.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The adapters wrap from the inside out. obj(true) buffers each element object, list()
          // reads the array, and nullable() accepts a JSON null for the whole array. Elements have
          // no nullable() step of their own.
          4 -> images =
              Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic(
        id = id,
        title = title,
        url = url,
        author = author,
        images = images
      )
    }

    /**
     * Writes each key and then its value, in a fixed order. The surrounding braces come from
     * whatever wraps this adapter, such as obj().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)

      writer.name("author")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)

      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Adapter for one images element, whose single JSON object holds both __typename and the Image
   * fragment's fields.
   */
  object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic.Image {
      var __typename: String? = null

      // read __typename, then rewind so the fragment adapter sees the whole object
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind needs a buffered reader, which the obj(true) wrapper in PodcastShowBasic provides.
      reader.rewind()
      val imageUnnamed = ImageImpl_ResponseAdapter.Image.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

      // __typename!! throws if the object had no __typename, so every element must carry one.
      return com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic.Image(
        __typename = __typename!!,
        image = imageUnnamed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No writer.name call comes before this, because the fragment adapter appends its own keys
      // to the object that already holds __typename.
      ImageImpl_ResponseAdapter.Image.toJson(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.image)
    }

  }
}
