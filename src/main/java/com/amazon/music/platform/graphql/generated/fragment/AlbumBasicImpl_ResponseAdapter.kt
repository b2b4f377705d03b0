/*
 * Converts an album JSON object to and from the AlbumBasic model, with one Apollo Adapter per
 * object type. The top-level adapter reads id and title as nullable strings and hands the
 * eligibility, images, artists and contributingArtists values to the sibling adapters below,
 * wrapped for buffering, lists and nulls. Each sibling reads __typename, rewinds the reader, and
 * lets a separate fragment adapter parse the same object; the result pairs the two. Writing
 * mirrors reading: names go out in a fixed order, and a nested object's fragment fields are
 * written into that same JSON object after its __typename.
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

/**
 * The AlbumBasic adapter reaches its siblings through this object's members, so all five adapters
 * must stay together here.
 */
internal object AlbumBasicImpl_ResponseAdapter {
  object AlbumBasic :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic> {
    /**
     * The index of a name in this list is what selectName returns, so the order must match the
     * when branches in fromJson: 0 is id and 5 is contributingArtists.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "eligibility", "images",
        "artists", "contributingArtists")

    /**
     * Every field starts as null and stays null when its key is absent, so a partial object still
     * builds an AlbumBasic; a key seen twice keeps the later value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumBasic {
      var id: String? = null
      var title: String? = null
      var eligibility: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Eligibility? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Image>? = null
      var artists: List<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Artist>? = null
      var contributingArtists: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.ContributingArtists? = null

      // Runs until selectName gives an index outside 0..5, which the else branch treats as the end
      // of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object so the nested adapter's rewind can read it a
          // second time; nullable() turns a JSON null into a Kotlin null.
          2 -> eligibility = AlbumBasicImpl_ResponseAdapter.Eligibility.obj(
              true).nullable().fromJson(reader, customScalarAdapters)
          // On reading, elements go through no nullable() wrapper, so only the list as a whole may
          // be null.
          3 -> images = AlbumBasicImpl_ResponseAdapter.Image.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          4 -> artists = AlbumBasicImpl_ResponseAdapter.Artist.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          5 -> contributingArtists = AlbumBasicImpl_ResponseAdapter.ContributingArtists.obj(
              true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.AlbumBasic(
        id = id,
        title = title,
        eligibility = eligibility,
        images = images,
        artists = artists,
        contributingArtists = contributingArtists
      )
    }

    /**
     * Writes all six names in the same order as RESPONSE_NAMES, and the nullable wrappers write a
     * JSON null for any absent value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("eligibility")
      AlbumBasicImpl_ResponseAdapter.Eligibility.obj(
          true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("images")
      // On writing, each element also passes through nullable(), so a null element would come out
      // as a JSON null.
      AlbumBasicImpl_ResponseAdapter.Image.obj(
          true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("artists")
      AlbumBasicImpl_ResponseAdapter.Artist.obj(
          true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.artists)
      writer.name("contributingArtists")
      AlbumBasicImpl_ResponseAdapter.ContributingArtists.obj(
          true).nullable().toJson(writer, customScalarAdapters, value.contributingArtists)
    }
  }

  /**
   * Reads an artist object in two passes: first only __typename, then the whole object again as an
   * ArtistEmbedded fragment.
   */
  object Artist :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Artist> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Only __typename is listed, so this loop keeps just that key and leaves every other field to
     * the fragment pass.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Artist {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The embedded fragment reads its fields from the same object again.
      reader.rewind()
      val artistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader,
          customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Artist(
        __typename = __typename!!,
        artistEmbedded = artistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Artist
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before the fragment, so ArtistEmbedded's fields land in the same JSON
      // object next to __typename, matching the way fromJson reads them.
      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters,
          value.artistEmbedded)
    }
  }

  /**
   * Uses the same two-pass scheme as Artist, with the second pass parsed as an ArtistConnection
   * fragment; this value is a single object, not a list.
   */
  object ContributingArtists :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.ContributingArtists> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.ContributingArtists {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without the rewind, the fragment adapter would start after the fields the loop already
      // consumed.
      reader.rewind()
      val artistConnection = ArtistConnectionImpl_ResponseAdapter.ArtistConnection.fromJson(reader,
          customScalarAdapters)

      // If the key never appeared, __typename!! fails with NullPointerException.
      return com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.ContributingArtists(
        __typename = __typename!!,
        artistConnection = artistConnection
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.ContributingArtists
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The connection's fields are merged flat into the object that already holds __typename.
      ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters,
          value.artistConnection)
    }
  }

  /**
   * Uses the same two-pass scheme, with the second pass handed to the Eligibility fragment
   * adapter.
   */
  object Eligibility :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Eligibility {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so that the Eligibility fragment adapter sees the whole object, __typename
      // included.
      reader.rewind()
      val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader,
          customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Eligibility(
        __typename = __typename!!,
        eligibility = eligibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Eligibility
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters,
          value.eligibility)
    }
  }

  /**
   * Uses the same two-pass scheme, with the second pass handed to the Image fragment adapter.
   */
  object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so that the Image fragment adapter reads the object from its first field.
      reader.rewind()
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.AlbumBasic.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The Image fragment writes its fields into the same object, right after __typename.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }
}
