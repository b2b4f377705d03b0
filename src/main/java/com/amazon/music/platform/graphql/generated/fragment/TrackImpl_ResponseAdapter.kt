/*
 * Converts the track fragment between Apollo JSON and its Kotlin model. Track reads and writes the
 * scalar fields directly and hands each nested object to one of six wrapper adapters. Each wrapper
 * reads __typename, rewinds the same object and passes it whole to a separate fragment adapter,
 * such as AlbumEmbeddedImpl_ResponseAdapter or ImageImpl_ResponseAdapter, then keeps both results
 * together. In this file the wrappers are only used through obj(true), which buffers the object so
 * the rewind can replay it. When writing, they put __typename and the fragment's fields into one
 * JSON object.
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

public object TrackImpl_ResponseAdapter {
  /**
   * Album, like the five wrappers after it, reads no field but __typename itself; everything else
   * in the object is left for the embedded fragment adapter.
   */
  public object Album : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.Album> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Expects a buffered reader positioned just inside the object, as obj(true) provides; without
     * that buffer the rewind below would have no saved object to return to.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.Album {
      var __typename: String? = null
      // selectName returns the position of the next listed name. On any other result, as at the
      // end of the object, the loop stops, and a missing __typename leaves the variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      // Called after the rewind, the fragment sees every field of the album object, including
      // __typename and any names Album's loop passed over.
      val albumEmbedded = AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.fromJson(reader,
          customScalarAdapters)
      // The !! throws a NullPointerException if no __typename was read, so an album object without
      // it makes the whole track fail to parse.
      return com.amazon.music.platform.graphql.generated.fragment.Track.Album(
        __typename = __typename!!,
        albumEmbedded = albumEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.Album
    ) {
      // The writer is already inside the object opened by the obj wrapper, so no beginObject is
      // called here; __typename comes first, then the fragment writes its own fields beside it.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.toJson(writer, customScalarAdapters,
          value.albumEmbedded)
    }
  }

  /**
   * Used once per entry of the artists list through obj(true), so each entry is buffered on its
   * own and the rewind returns to the start of that entry, not of the list.
   */
  public object Artist : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.Artist> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.Artist {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      val artistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader,
          customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.Track.Artist(
        __typename = __typename!!,
        artistEmbedded = artistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.Artist
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters,
          value.artistEmbedded)
    }
  }

  /**
   * Track holds one of these, not a list; the wrapped fragment here is an artist connection, read
   * from the same object as __typename.
   */
  public object ContributingArtists : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.ContributingArtists> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.ContributingArtists {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      // The connection fragment reads the rewound object itself, so the fields it needs must sit
      // next to __typename inside contributingArtists.
      val artistConnection = ArtistConnectionImpl_ResponseAdapter.ArtistConnection.fromJson(reader,
          customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.Track.ContributingArtists(
        __typename = __typename!!,
        artistConnection = artistConnection
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.ContributingArtists
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters,
          value.artistConnection)
    }
  }

  public object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.Eligibility {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader, customScalarAdapters)
      // The fragment model is nested under the wrapper's own eligibility property, so callers
      // reach its fields through track.eligibility?.eligibility.
      return com.amazon.music.platform.graphql.generated.fragment.Track.Eligibility(
        __typename = __typename!!,
        eligibility = eligibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.Eligibility
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters,
          value.eligibility)
    }
  }

  /**
   * This is a separate model type from PlaylistEmbedded.Image, although both wrappers delegate to
   * the same ImageImpl_ResponseAdapter.Image.
   */
  public object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.Track.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  public object ParentalSettings : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track.ParentalSettings> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Reached only when parentalSettings is present and not null; the nullable() wrapper in Track
     * turns a JSON null into a Kotlin null before this is called.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track.ParentalSettings {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      val parentalSettings = ParentalSettingsImpl_ResponseAdapter.ParentalSettings.fromJson(reader,
          customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.Track.ParentalSettings(
        __typename = __typename!!,
        parentalSettings = parentalSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track.ParentalSettings
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ParentalSettingsImpl_ResponseAdapter.ParentalSettings.toJson(writer, customScalarAdapters,
          value.parentalSettings)
    }
  }

  /**
   * Unlike the wrappers, Track reads no __typename and never rewinds, so it needs no buffered
   * reader of its own.
   */
  public object Track : Adapter<com.amazon.music.platform.graphql.generated.fragment.Track> {
    /**
     * The when branches in fromJson match these names by position (id is 0, audioQualities is 14),
     * so adding or moving a name means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "url",
      "artists",
      "contributingArtists",
      "album",
      "duration",
      "eligibility",
      "parentalSettings",
      "releaseDate",
      "images",
      "mediaType",
      "trackNumber",
      "languageOfPerformance",
      "audioQualities"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Track {
      // Every field starts null and stays null when its name never appears, so an absent field and
      // an explicit JSON null give the same model. None of them is checked with !!.
      var id: String? = null
      var title: String? = null
      var url: String? = null
      var artists: List<com.amazon.music.platform.graphql.generated.fragment.Track.Artist>? = null
      var contributingArtists: com.amazon.music.platform.graphql.generated.fragment.Track.ContributingArtists? = null
      var album: com.amazon.music.platform.graphql.generated.fragment.Track.Album? = null
      var duration: Double? = null
      var eligibility: com.amazon.music.platform.graphql.generated.fragment.Track.Eligibility? = null
      var parentalSettings: com.amazon.music.platform.graphql.generated.fragment.Track.ParentalSettings? = null
      var releaseDate: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.Track.Image>? = null
      var mediaType: String? = null
      var trackNumber: Double? = null
      var languageOfPerformance: String? = null
      var audioQualities: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list().nullable() without nullable() on the element means the list may be null, but
          // each entry is read as a non-null object, matching List<Track.Artist>.
          3 -> artists =
              Artist.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          4 -> contributingArtists =
              ContributingArtists.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> album = Album.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // NullableDoubleAdapter reads any JSON number as a Double, so a duration of 245 becomes
          // 245.0; trackNumber below is read the same way.
          6 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> eligibility =
              Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
          8 -> parentalSettings =
              ParentalSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          9 -> releaseDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // images follows the same rule as artists: entries get no nullable() wrapper here,
          // unlike the images list in PlaylistEmbedded, whose entries may be null.
          10 -> images =
              Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          11 -> mediaType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> trackNumber = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          13 -> languageOfPerformance = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // audioQualities may be null, and its values are not checked further.
          14 -> audioQualities =
              StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All fields are passed through as read, with no defaults or validation, so a caller must
      // handle null for each of them.
      return com.amazon.music.platform.graphql.generated.fragment.Track(
        id = id,
        title = title,
        url = url,
        artists = artists,
        contributingArtists = contributingArtists,
        album = album,
        duration = duration,
        eligibility = eligibility,
        parentalSettings = parentalSettings,
        releaseDate = releaseDate,
        images = images,
        mediaType = mediaType,
        trackNumber = trackNumber,
        languageOfPerformance = languageOfPerformance,
        audioQualities = audioQualities
      )
    }

    /**
     * Writes every field in the order of RESPONSE_NAMES, including nulls, so a null property still
     * produces its name followed by a JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.Track
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("artists")
      // Each nested object goes through the same obj(true) wrapper used in fromJson, and that
      // wrapper opens the object the wrapper's toJson writes into.
      Artist.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.artists)
      writer.name("contributingArtists")
      ContributingArtists.obj(true).nullable().toJson(writer, customScalarAdapters, value.contributingArtists)
      writer.name("album")
      Album.obj(true).nullable().toJson(writer, customScalarAdapters, value.album)
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("eligibility")
      Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("parentalSettings")
      ParentalSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.parentalSettings)
      writer.name("releaseDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("mediaType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaType)
      writer.name("trackNumber")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackNumber)
      writer.name("languageOfPerformance")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.languageOfPerformance)
      writer.name("audioQualities")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.audioQualities)
    }
  }
}
