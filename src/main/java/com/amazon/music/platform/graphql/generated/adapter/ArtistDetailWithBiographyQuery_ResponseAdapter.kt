/*
 * Parses and writes the response of ArtistDetailWithBiographyQuery. It uses one nested adapter per
 * response class, chained as Data → Artist → Biography → Author, with Image on the side. Every
 * Artist, Biography and Author field is nullable and stays null when its key is missing. Each
 * Image reads __typename, rewinds, and hands the same object to ImageImpl_ResponseAdapter for the
 * image fragment. Lists of images are therefore read through obj(true) so they can be rewound.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistDetailWithBiographyQuery
import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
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

public object ArtistDetailWithBiographyQuery_ResponseAdapter {
  /**
   * The data object holds only an artist, which may be null or missing.
   */
  public object Data : Adapter<ArtistDetailWithBiographyQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("artist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistDetailWithBiographyQuery.Data {
      var _artist: ArtistDetailWithBiographyQuery.Artist? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() without buffering is enough here, because Artist.fromJson never rewinds.
          0 -> _artist = Artist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistDetailWithBiographyQuery.Data(
        artist = _artist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistDetailWithBiographyQuery.Data) {
      writer.name("artist")
      Artist.obj().nullable().toJson(writer, customScalarAdapters, value.artist)
    }
  }

  public object Artist : Adapter<ArtistDetailWithBiographyQuery.Artist> {
    /**
     * The order of RESPONSE_NAMES sets the index each when branch uses. JSON key order does not
     * matter, because selectName matches any listed name.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "followerCount", "biography", "images")

    /**
     * Keys can arrive in any order, and every field stays null if the response omits it.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistDetailWithBiographyQuery.Artist {
      var _id: String? = null
      var _name: String? = null
      var _followerCount: Double? = null
      var _biography: ArtistDetailWithBiographyQuery.Biography? = null
      var _images: List<ArtistDetailWithBiographyQuery.Image>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The artist id is read as a nullable string even though the query variable id is
          // required.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // followerCount is parsed as a Double, so a JSON integer such as 1200 becomes 1200.0.
          2 -> _followerCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // A null or missing biography gives a null Biography, not an empty one.
          3 -> _biography = Biography.obj().nullable().fromJson(reader, customScalarAdapters)
          // Buffered obj(true) is required because Image.fromJson rewinds each image object.
          4 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistDetailWithBiographyQuery.Artist(
        id = _id,
        name = _name,
        followerCount = _followerCount,
        biography = _biography,
        images = _images,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistDetailWithBiographyQuery.Artist) {
      // All five keys are always written, with null values written as JSON null, in the same order
      // as RESPONSE_NAMES.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("followerCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.followerCount)
      writer.name("biography")
      Biography.obj().nullable().toJson(writer, customScalarAdapters, value.biography)
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Reads the biography text together with its list of authors.
   */
  public object Biography : Adapter<ArtistDetailWithBiographyQuery.Biography> {
    private val RESPONSE_NAMES: List<String> = listOf("text", "authors")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistDetailWithBiographyQuery.Biography {
      var _text: String? = null
      var _authors: List<ArtistDetailWithBiographyQuery.Author>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A null authors list and an empty one stay distinct: null gives null and [] gives an
          // empty list.
          1 -> _authors = Author.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistDetailWithBiographyQuery.Biography(
        text = _text,
        authors = _authors,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistDetailWithBiographyQuery.Biography) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("authors")
      Author.obj().list().nullable().toJson(writer, customScalarAdapters, value.authors)
    }
  }

  /**
   * Each author has only a nullable name.
   */
  public object Author : Adapter<ArtistDetailWithBiographyQuery.Author> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistDetailWithBiographyQuery.Author {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ArtistDetailWithBiographyQuery.Author(
        name = _name,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistDetailWithBiographyQuery.Author) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Each image is read twice from one buffered object: first for __typename, then again for the
   * image fragment.
   */
  public object Image : Adapter<ArtistDetailWithBiographyQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtistDetailWithBiographyQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename is read with the non-null StringAdapter, so a JSON null here fails to
          // parse.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // The fragment adapter reads the image fields from the rewound object and ignores
      // __typename, which was already read.
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // A missing __typename makes the !! throw NullPointerException.
      return ArtistDetailWithBiographyQuery.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtistDetailWithBiographyQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment fields are written flat into the same image object.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
