/*
 * Parses and writes ArtistImagesQuery's data, which is a nullable artist holding a nullable list
 * of images. Each image object is buffered, read once for __typename, rewound, and read again by
 * ImageImpl_ResponseAdapter for the image fragment.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistImagesQuery
import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ArtistImagesQuery_ResponseAdapter {
  /**
   * A response without an artist key leaves artist null.
   */
  public object Data : Adapter<ArtistImagesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("artist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistImagesQuery.Data {
      var _artist: ArtistImagesQuery.Artist? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Artist never rewinds, so plain obj() is used.
          0 -> _artist = Artist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistImagesQuery.Data(
        artist = _artist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistImagesQuery.Data) {
      writer.name("artist")
      Artist.obj().nullable().toJson(writer, customScalarAdapters, value.artist)
    }
  }

  /**
   * Only the images field is read for the artist.
   */
  public object Artist : Adapter<ArtistImagesQuery.Artist> {
    private val RESPONSE_NAMES: List<String> = listOf("images")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistImagesQuery.Artist {
      var _images: List<ArtistImagesQuery.Image>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each image object so that Image.fromJson can call rewind().
          0 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistImagesQuery.Artist(
        images = _images,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistImagesQuery.Artist) {
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Must be used through a buffered reader, because fromJson rewinds after reading __typename.
   */
  public object Image : Adapter<ArtistImagesQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistImagesQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // Reads the image fragment's fields from the same object after the rewind.
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // The !! throws NullPointerException when the response has no __typename.
      return ArtistImagesQuery.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistImagesQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are appended to the same JSON object as __typename.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
