/*
 * Converts the JSON result of ArtistsImagesQuery to and from its model classes. Data reads the
 * "artists" array and passes each element to Artist. Artist reads "id" and an "images" array, and
 * passes each image to Image. Image reads "__typename", rewinds, and hands the same object to the
 * image fragment adapter. Because of that rewind, Artist wraps Image with obj(true) so each image
 * object is buffered, while Data wraps Artist with plain obj(). Each toJson writes the same keys
 * in the same order that fromJson reads them.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistsImagesQuery
import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ArtistsImagesQuery_ResponseAdapter {
  public object Data : Adapter<ArtistsImagesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("artists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistsImagesQuery.Data {
      var _artists: List<ArtistsImagesQuery.Artist?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain builds up from the inside: obj reads one artist, the inner nullable allows a
          // null entry, list reads the array, and the outer nullable allows the whole field to be
          // null, giving List<Artist?>?. If the key is missing, _artists stays null.
          0 -> _artists = Artist.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistsImagesQuery.Data(
        artists = _artists,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistsImagesQuery.Data) {
      writer.name("artists")
      // The key is always written, so a null list comes out as "artists": null rather than being
      // left out.
      Artist.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.artists)
    }
  }

  public object Artist : Adapter<ArtistsImagesQuery.Artist> {
    /**
     * Index 0 is "id" and index 1 is "images" in the when below, so this list and its branches
     * must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "images")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistsImagesQuery.Artist {
      var _id: String? = null
      var _images: List<ArtistsImagesQuery.Image>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each image object so that Image.fromJson can rewind it. The array
          // may be null but its entries may not, which matches List<Image>?.
          1 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistsImagesQuery.Artist(
        id = _id,
        images = _images,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistsImagesQuery.Artist) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }

  public object Image : Adapter<ArtistsImagesQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistsImagesQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // If "__typename" is missing, ___typename stays null and !! throws NullPointerException.
      return ArtistsImagesQuery.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistsImagesQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No key is written before this call, so the fragment's fields land beside __typename in the
      // same image object.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
