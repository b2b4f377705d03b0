/*
 * Converts the User fragment and its images between JSON and model objects. User.fromJson reads
 * seven fields by their index in RESPONSE_NAMES and hands each images element to the Image
 * adapter. Image.fromJson first picks out __typename, then rewinds the reader so that
 * ImageImpl_ResponseAdapter.Image can read the same object again. The result pairs the typename
 * with that image. Each toJson goes the other way, writing fields in a fixed order, and
 * Image.toJson writes the image's fields into the same object as __typename.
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

public object UserImpl_ResponseAdapter {
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.User.Image> {
      private val RESPONSE_NAMES: List<String> = listOf(
          "__typename"
      )
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.User.Image {
          var __typename: String? = null
          // Only index 0 is handled, so every other result ends this first pass.
          while (true) { 
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // The image fields are read from the same object, so start over
          reader.rewind()
          val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)
          // __typename keeps its starting null when the object had no such field, and then the !!
          // throws NullPointerException.
          return com.amazon.music.platform.graphql.generated.fragment.User.Image(__typename!!, image)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.User.Image) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // No name is written before the image, so its fields sit flat beside __typename,
          // matching how fromJson reads them from one object.
          ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
      }
  }

  object User : Adapter<com.amazon.music.platform.graphql.generated.fragment.User> {
      /**
       * Each index picks a branch in fromJson, so reordering this list without changing the when
       * branches sends values into the wrong fields.
       */
      private val RESPONSE_NAMES: List<String> = listOf(
          "id", 
          "name", 
          "visibility", 
          "playbackVisibility", 
          "tier", 
          "images", 
          "url"
      )
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.User {
          var id: String? = null
          var name: String? = null
          var visibility: String? = null
          var playbackVisibility: String? = null
          var tier: String? = null
          var images: List<com.amazon.music.platform.graphql.generated.fragment.User.Image?>? = null
          var url: String? = null
          while (true) { 
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  2 -> visibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  3 -> playbackVisibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  4 -> tier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  // The chain reads inside out: obj(true) reads each element as a buffered object,
                  // which is what lets Image.fromJson rewind. The inner nullable allows a null
                  // element, list reads the array, and the outer nullable allows images itself to
                  // be null. For example, [null, {...}] gives a two-element list whose first
                  // element is null.
                  5 -> images = Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                  6 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // Fields absent from the JSON are passed as null.
          return com.amazon.music.platform.graphql.generated.fragment.User(id, name, visibility, playbackVisibility, tier, images, url)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.User) {
          writer.name("id")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("name")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
          writer.name("visibility")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.visibility)
          writer.name("playbackVisibility")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackVisibility)
          writer.name("tier")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.tier)
          writer.name("images")
          // The same adapter chain writes a null list or a null element as JSON null.
          Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
          writer.name("url")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      }
  }
}
